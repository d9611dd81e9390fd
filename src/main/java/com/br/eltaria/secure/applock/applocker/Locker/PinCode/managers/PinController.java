/*
 * start registers this controller as the listener of the three BaseLock base classes, and stop
 * removes it. While it is registered, every resume of such an activity goes through
 * onActivityResumed. The stored PIN also serves as the on switch: an empty value means no lock,
 * and checkPin then rejects every input. The in-memory enabled flag sits on top of this, letting a
 * successful unlock stop the prompt without touching the stored PIN.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.br.eltaria.secure.applock.applocker.Locker.PinCode.BaseLockActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.BaseLockAppCompatActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.BaseLockFragmentActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.LockListener;
import com.br.eltaria.secure.applock.prefs.Prefs;

/**
 * Keeps the PIN in the app's preferences. Once started, a BaseLock activity resumed while the lock
 * is enabled and a PIN is set opens the PIN activity class given at creation, to unlock.
 */
public class PinController implements LockListener {
    private static final String PIN_CODE_KEY = "PinCode";
    private final Class<? extends BasePinCodeActivity> activityClass;
    private final Prefs prefs;
    /**
     * -1 means no logo, which is the value BasePinCodeActivity tests for.
     */
    private int logoId = -1;
    /**
     * Kept only in memory, so every new controller starts out prompting.
     */
    private boolean enabled = true;

    PinController(Context context, Class<? extends BasePinCodeActivity> activityClass) {
        this.activityClass = activityClass;
        this.prefs = new Prefs(context);
    }

    public void start() {
        BaseLockActivity.setListener(this);
        BaseLockAppCompatActivity.setListener(this);
        BaseLockFragmentActivity.setListener(this);
    }

    public void stop() {
        BaseLockActivity.clearListener();
        BaseLockAppCompatActivity.clearListener();
        BaseLockFragmentActivity.clearListener();
    }

    /**
     * An empty or null PIN removes the stored one, so isLockEnabled turns false.
     */
    public void setPinCode(String pinCode) {
        // null is stored as an empty string.
        prefs.putString(PIN_CODE_KEY, pinCode == null ? "" : pinCode);
    }

    public boolean checkPin(String pinCode) {
        // With no PIN stored, this is false for any input, including an empty one.
        return isLockEnabled() && prefs.getString(PIN_CODE_KEY, "").equals(pinCode);
    }

    /**
     * True when a PIN is stored.
     */
    public boolean isLockEnabled() {
        return !prefs.getString(PIN_CODE_KEY, "").isEmpty();
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public int getLogoResId() {
        return logoId;
    }

    public boolean isFingerprintAuthEnabled() {
        return prefs.isFingerPrintEnabled();
    }

    /**
     * False stops the BaseLock activities from asking for the PIN until it is set true again; an
     * unlock with the PIN does this for the rest of the run.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The PIN activity itself is skipped, since resuming it would otherwise open another copy
        // on top. Type 4 selects the unlock step.
        if (enabled && isLockEnabled() && !activityClass.isInstance(activity)) {
            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("type", 4);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onUserInteraction(Activity activity) {
    }
}
