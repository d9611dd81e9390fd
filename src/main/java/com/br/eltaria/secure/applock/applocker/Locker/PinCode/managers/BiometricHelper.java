/*
 * Checks for fingerprint hardware with an enrolled finger and runs a fingerprint scan through
 * FingerprintManagerCompat, mapping its callbacks onto FingerprintHandler's listener.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Fingerprint authentication from the device's own state, without the keystore cipher that
 * FingerprintHandler sets up. The outcome goes to the listener as onSuccess or onFailure.
 */
public class BiometricHelper {

    /**
     * The fingerprint is the only biometric that authenticate uses.
     */
    public static boolean isAvailable(Context context) {
        return isFingerprintAvailable(context);
    }

    /**
     * True with fingerprint hardware and at least one finger enrolled.
     */
    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        // Hardware with no enrolled finger counts as unavailable.
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * Starts listening for a finger. A finger not recognised, and an error that ends the scan,
     * report onFailure; a recognised one reports onSuccess.
     */
    public static void authenticate(Context context, final FingerprintHandler.FingerprintListener listener) {
        // Runs with no crypto object, no flags and no handler. The CancellationSignal is created
        // here and not returned, so the caller gets no handle to stop the scan.
        FingerprintManagerCompat.from(context).authenticate(null, 0, new CancellationSignal(),
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // An unrecognised finger leaves the scan running, so onFailure can arrive
                        // several times before a later onSuccess.
                        listener.onFailure();
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        // An error ends the scan, so no success follows this onFailure.
                        listener.onFailure();
                    }
                }, null);
    }
}
