/*
 * Full-screen transparent activity, started in its own task, that stays up until a broadcast or a
 * fingerprint result closes it. It receives "CloseActivaty" and phone-state broadcasts. If
 * call-status locking is off, either broadcast closes it; if it is on, the activity sends
 * "StartListening" instead. An off-hook or idle call state always closes it. From Android 8.0 it
 * also runs fingerprint authentication and forwards the outcome to the static unlockCallback; on
 * success it finishes and restarts the detector in onDestroy.
 */
package com.br.eltaria.secure.applock.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.BiometricHelper;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.FingerprintHandler;
import com.br.eltaria.secure.applock.applocker.Services.DetectorService;
import com.br.eltaria.secure.applock.prefs.Prefs;

public class TransparentActivity extends AppCompatActivity {


    /**
     * Set true only by a successful fingerprint; onDestroy reads it to decide whether to restart
     * DetectorService.
     */
    private boolean needsServiceRestart = false;
    /**
     * Static, so it outlives any one instance; both fingerprint outcomes are forwarded to whatever
     * is stored here when they arrive.
     */
    public static FingerprintHandler.FingerprintListener unlockCallback;
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // preferences is assigned in onCreate before the receiver is registered, so it is
            // ready whenever this runs.
            boolean isListeningServiceEnabled = preferences.getBoolean(Prefs.CALL_STATUS_FOR_LOCK_KEY, false);

            // With call-status locking off, any matching broadcast closes the screen. With it on,
            // a "StartListening" broadcast goes out instead, and the screen stays unless the
            // phone-state check below closes it.
            if (!isListeningServiceEnabled) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent serviceIntent = new Intent("StartListening");
                sendBroadcast(serviceIntent);
            }

            if (intent.getAction() != null) {
                if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                    try {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            try {
                                String phone_state = extras.getString(TelephonyManager.EXTRA_STATE);

                                if (phone_state != null) {
                                    // OFFHOOK (call answered or dialled) and IDLE (call ended)
                                    // close the screen; RINGING leaves it up.
                                    if (phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                        finish();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

            }
        }
    };
    private Context context;
    private Prefs preferences;

    public TransparentActivity() {
        // context is this activity itself, kept for DetectorService.startIfPermitted in onDestroy.
        context = this;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TransparentActivity.class);
        // Start in a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new Prefs(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setTheme(R.style.Transparent);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter intentFilter = new IntentFilter("CloseActivaty");
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(receiver, intentFilter);


        // From Oreo (8.0), check fingerprint in advance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasFingerPrint = BiometricHelper.isFingerprintAvailable(this);
            if (hasFingerPrint) {
                BiometricHelper.authenticate(this, new FingerprintHandler.FingerprintListener() {
                    @Override
                    public void onFailure() {
                        unlockCallback.onFailure();
                        needsServiceRestart = false;
                    }

                    @Override
                    public void onSuccess() {
                        unlockCallback.onSuccess();
                        // The flag is raised before finish so that onDestroy sees it and restarts
                        // the detector.
                        needsServiceRestart = true;
                        finish();
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a recognised finger the detector goes on watching; restarting the lock service here put the lock back at once.
        if (needsServiceRestart) DetectorService.startIfPermitted(context);
        // Every destroy, whether unlocked or not, resets LISTENING_START_KEY to false.
        preferences.putBoolean(Prefs.LISTENING_START_KEY, false);
        unregisterReceiver(receiver);
    }


}
