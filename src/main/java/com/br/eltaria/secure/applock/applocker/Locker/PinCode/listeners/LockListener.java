/*
 * PinController implements these callbacks and acts only on onActivityResumed; its pause and
 * interaction methods are empty.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners;

import android.app.Activity;

/**
 * Told by the BaseLock activities when one of them is paused, resumed or touched.
 */
public interface LockListener {
    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onUserInteraction(Activity activity);
}
