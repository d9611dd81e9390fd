/*
 * Reacts to phone-state broadcasts to lock incoming calls. On ringing it starts
 * Secure_Lock_Service unless the caller is excluded; on idle or off-hook it broadcasts a "Stop"
 * action and resets the per-call flags. Settings come from the "SECURECALL" shared preferences
 * (pattern, "All", "FilterOnly", headphone options) and from Prefs. Nothing is locked unless the
 * call lock is enabled and a pattern other than "0" is saved. State carried between broadcasts
 * lives in static fields and in the keys "CALL_STATUS", "CURRENT" and "PREVIOUS_Number".
 */
package com.br.eltaria.secure.applock.securecall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.br.eltaria.secure.applock.applocker.Services.Secure_Lock_Service;
import com.br.eltaria.secure.applock.prefs.Prefs;

public class Receiver extends BroadcastReceiver {
    /**
     * Number of the latest call. Both the state listener and onReceive write it, the latter from
     * the "incoming_number" extra, and it is null when that extra is absent.
     */
    public static String incomingNumber;
    /**
     * Set to the ringing number, reloaded from "CURRENT" on off-hook and cleared to an empty
     * string on idle.
     */
    static String currentNumber;
    /**
     * True once the lock service has been started for the ringing call. The state listener clears
     * it when the call goes idle.
     */
    public static boolean callBlocked = false;
    DatabaseHelper contactStore;
    SharedPreferences prefs;

    /**
     * Leaving the call (IDLE) clears callBlocked for the next incoming call. Static, so each
     * broadcast registers the same listener again instead of adding one.
     */
    static PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            Receiver.incomingNumber = incomingNumber;
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                callBlocked = false;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only phone-state broadcasts are handled; an intent with any other action, or with none,
        // is ignored.
        if (intent.getAction() != null && intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

            Prefs appPrefs = new Prefs(context);
            // Marks a call as in progress in Prefs on every phone-state broadcast. The idle and
            // off-hook branches write false under the same key, but in the "SECURECALL"
            // preferences.
            appPrefs.putBoolean(Prefs.CALL_STATUS_FOR_LOCK_KEY, true);
            prefs = context.getSharedPreferences("SECURECALL", Context.MODE_PRIVATE);
            Bundle extras = intent.getExtras();
            contactStore = new DatabaseHelper(context);
            this.prefs.getBoolean("CALL_STATUS", false);
            String correctPattern = this.prefs.getString("CorrectPattern", "0");
            // "All" defaults to true and "FilterOnly" to false, so with no saved choice every
            // caller who is not whitelisted is locked.
            boolean allFlag = this.prefs.getBoolean("All", true);
            timber.log.Timber.d("Secure all call : %s", allFlag);
            boolean filterFlag = this.prefs.getBoolean("FilterOnly", false);
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // The lock path runs only when the call lock is switched on in Prefs, the broadcast
            // has extras and a pattern other than the default "0" is saved.
            if (appPrefs.getBoolean(Prefs.CALL_LOCK_SET_KEY, false) && extras != null && correctPattern != null && !correctPattern.equals("0")) {
                String state = extras.getString("state");
                incomingNumber = extras.getString("incoming_number");
                // On ringing, the number is saved under "CURRENT" so the off-hook broadcast can
                // recover it. The lock then starts only if no call is already marked as answered
                // in "CALL_STATUS".
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    SharedPreferences.Editor edit = this.prefs.edit();
                    currentNumber = incomingNumber;
                    edit.putString("CURRENT", incomingNumber);
                    edit.apply();
                    if (!this.prefs.getBoolean("CALL_STATUS", false)) {
                        // "All" mode locks every caller who is not whitelisted. "FilterOnly"
                        // applies only when "All" is off.
                        if (allFlag) {
                            if (!this.contactStore.isWhitelisted(incomingNumber)) {
                                try {
                                    // callBlocked is set only if starting the service did not
                                    // throw.
                                    Secure_Lock_Service.startLockService(context);
                                    callBlocked = true;
                                } catch (Exception e) {
                                }
                            }
                        } else if (filterFlag) {
                            // The double negation reads as "stored and not whitelisted": a stored
                            // private number is locked, while a whitelisted or unknown number is
                            // not.
                            if (!(!this.contactStore.containsNumber(incomingNumber) || this.contactStore.isWhitelisted(incomingNumber))) {
                                try {
                                    Secure_Lock_Service.startLockService(context);
                                    callBlocked = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // On idle (call ended or rejected), either mode sends the "Stop" broadcast and
                // clears the per-call state. "CALL_STATUS" is reset to false afterwards even when
                // neither mode is on.
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    this.prefs.getBoolean("CALL_STATUS", false);
                    if (allFlag) {
                        try {
                            Intent stopIntent = new Intent();
                            stopIntent.setAction("Stop");
                            context.sendBroadcast(stopIntent);

                            currentNumber = "";
                            SharedPreferences.Editor edit = this.prefs.edit();
                            edit.putString("PREVIOUS_Number", "");
                            edit.putBoolean("CALL_STATUS", false);
                            edit.putBoolean(Prefs.CALL_STATUS_FOR_LOCK_KEY, false);
                            edit.apply();
                            edit.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (filterFlag) {
                        try {
                            Intent stopIntent = new Intent();
                            stopIntent.setAction("Stop");
                            context.sendBroadcast(stopIntent);
                            SharedPreferences.Editor edit = this.prefs.edit();
                            currentNumber = "";
                            edit.putString("PREVIOUS_Number", "");
                            edit.putBoolean("CALL_STATUS", false);
                            edit.putBoolean(Prefs.CALL_STATUS_FOR_LOCK_KEY, false);
                            edit.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SharedPreferences.Editor edit = this.prefs.edit();
                    edit.putBoolean("CALL_STATUS", false);
                    edit.apply();
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    boolean callAnswered = this.prefs.getBoolean("CALL_STATUS", false);

                    // Falls back to the broadcast's number when nothing was saved under "CURRENT".
                    currentNumber = this.prefs.getString("CURRENT", incomingNumber);
                    this.prefs.getString("PREVIOUS_Number", "");
                    String pattern = this.prefs.getString("CorrectPattern", "0");
                    boolean secureAll = this.prefs.getBoolean("All", true);
                    boolean filterOnly = this.prefs.getBoolean("FilterOnly", false);
                    this.prefs.edit();
                    AudioManager audio = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

                    // The headset rule applies only on the first off-hook of a call ("CALL_STATUS"
                    // still false), with a wired headset plugged in, a saved pattern and a locking
                    // mode on.
                    if (!callAnswered && audio.isWiredHeadsetOn() && !pattern.equals("0") && (secureAll || filterOnly)) {
                        boolean headphoneMode = this.prefs.getString("CallStatus", "HeadPhone").equals("HeadPhone");
                        boolean isDisconnect = this.prefs.getBoolean("Disconnect_HeadPhone", false);
                        // Stops the service only when "CallStatus" is "HeadPhone" (its default),
                        // "Disconnect_HeadPhone" is enabled and the service is running.
                        if (headphoneMode && isDisconnect && Secure_Lock_Service.isRunning()) {
                            Secure_Lock_Service.stopLockService(context);
                        }
                    }

                    try {
                        Intent stopIntent = new Intent();
                        stopIntent.setAction("Stop");
                        context.sendBroadcast(stopIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Setting "CALL_STATUS" to true stops ringing broadcasts during this call from
                    // starting the lock until idle resets it. The number is kept under
                    // "PREVIOUS_Number".
                    SharedPreferences.Editor edit = this.prefs.edit();
                    edit.putBoolean("CALL_STATUS", true);
                    edit.putBoolean(Prefs.CALL_STATUS_FOR_LOCK_KEY, false);
                    edit.putString("PREVIOUS_Number", currentNumber);
                    edit.apply();
                }
            }
        }
    }
}
