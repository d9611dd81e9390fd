package com.br.eltaria.secure.applock.SharedFiles;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.br.eltaria.secure.applock.applocker.Services.DetectorService;
import com.br.eltaria.secure.applock.prefs.Prefs;

/**
 * When the alarm fires with the locker set and a pattern stored, it asks DetectorService to
 * start. startIfPermitted makes the final decision.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    @SuppressLint({"UnsafeProtectedBroadcastReceiver"})
    public void onReceive(Context context, Intent intent) {
        Prefs preferences = new Prefs(context);
        if (preferences.getBoolean(Prefs.APP_LOCKER_SET_KEY, false) && !preferences.getString(Prefs.CORRECT_PATTERN_KEY, "0").equals("0")) {
            DetectorService.startIfPermitted(context);
        }
    }
}
