/*
 * Starts DetectorService after this broadcast arrives, but only when the locker is switched on in
 * preferences and a stored pattern other than the "0" default exists.
 */
package com.br.eltaria.secure.applock.applocker.Recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.br.eltaria.secure.applock.applocker.Services.DetectorService;
import com.br.eltaria.secure.applock.prefs.Prefs;

public class BootReceiver extends BroadcastReceiver {
    Prefs prefs;
    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = new Prefs(context.getApplicationContext());
            // Any failure while reading preferences or starting the service is swallowed, so the
            // receiver never crashes and the service simply stays stopped.
            try {
                if (prefs.getBoolean(Prefs.APP_LOCKER_SET_KEY, false) && !prefs.getCorrectPattern().equals("0")) {
                    Intent serviceIntent = new Intent(context.getApplicationContext(),
                            DetectorService.class);
                    context.getApplicationContext().startService(serviceIntent);
                }
            } catch (Exception e) {
            }

    }
}
