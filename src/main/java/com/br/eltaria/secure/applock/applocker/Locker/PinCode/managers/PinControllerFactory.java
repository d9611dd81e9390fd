/*
 * Creates the controller with the application context instead of the caller's, so it isn't tied to
 * the activity that created it.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers;

import android.content.Context;

/**
 * Creates the PinController that PinCodeManager holds.
 */
public class PinControllerFactory {

    public static PinController create(Context context, Class<? extends BasePinCodeActivity> activityClass) {
        return new PinController(context.getApplicationContext(), activityClass);
    }
}
