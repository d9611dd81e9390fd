/*
 * AppCompatActivity base for lock screens. It reports pause, resume and user interaction to a
 * static LockListener and finishes itself on a local FINISH_ACTION broadcast. The listener is held
 * in this class's own static field, separate from the other lock base classes. It is shared by all
 * instances and subclasses of this class, and while it is null the events are dropped.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.LockListener;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.BasePinCodeActivity;

public class BaseLockAppCompatActivity extends AppCompatActivity {

    private static LockListener listener;

    /**
     * Clear the activity lock listener.
     */
    public static void clearListener() {
        listener = null;
    }

    /**
     * Sets the listener notified of this activity's pause, resume and user interaction.
     *
     * @param listener the listener to use.
     */
    public static void setListener(LockListener listener) {
        // Whatever was set before is replaced unconditionally; a null argument behaves like
        // clearListener.
        if (BaseLockAppCompatActivity.listener != null) {
            BaseLockAppCompatActivity.listener = null;
        }

        BaseLockAppCompatActivity.listener = listener;
    }

    /**
     * A single FINISH_ACTION local broadcast closes every open instance at once, since each one
     * registers this receiver in onCreate.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter closeIntentFilter = new IntentFilter(BasePinCodeActivity.FINISH_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, closeIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy matches the onCreate registration, so a finished activity is no
        // longer reachable by the broadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    /**
     * The listener is notified before the superclass call, while the activity is still in its
     * resumed state.
     */
    @Override
    protected void onPause() {
        if (listener != null) {
            listener.onActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (listener != null) {
            listener.onActivityResumed(this);
        }
        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        // The static is copied to a local first, so a clearListener call after the null check
        // cannot make the call fail.
        LockListener listener = BaseLockAppCompatActivity.listener;
        if (listener != null) {
            listener.onUserInteraction(this);
        }
        super.onUserInteraction();
    }
}
