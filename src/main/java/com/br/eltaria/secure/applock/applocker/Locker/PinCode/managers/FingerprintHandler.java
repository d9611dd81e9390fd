/*
 * Runs a fingerprint scan through FingerprintManagerCompat and turns its callbacks into listener
 * calls and icon changes. A factory builds each handler from a manager, an optional icon and a
 * listener. startListening checks for hardware, an enrolled finger and a secure lock screen, makes
 * a fresh Keystore AES key and cipher, and starts authentication with a new cancellation signal.
 * Success broadcasts an intent, shows a success icon and calls onSuccess. Errors, rejections and
 * help messages go through showError, which calls onFailure and briefly shows an error icon.
 * stopListening sets the canceled flag so that errors arriving after the cancel are not passed on.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.br.eltaria.secure.applock.MyApplication;
import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.prefs.Prefs;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManagerCompat.AuthenticationCallback {


    /**
     * Created on the first initCipher call and then reused; keyGenerator and cipher are replaced
     * on every createKey and initCipher call.
     */
    private KeyStore keyStore;
    private Cipher cipher;
    private KeyGenerator keyGenerator;
    private final FingerprintManagerCompat fingerprintManager;
    /**
     * May be null, in which case only listener calls happen and there is no visual feedback. Set
     * by the constructor and again by attachIcon when the preference enables fingerprint.
     */
    private ImageView icon;
    private FingerprintHandler.FingerprintListener listener;
    /**
     * Set by startListening when a scan starts and cleared by stopListening. canceled is reset to
     * false on each start so that errors from the new scan are reported again.
     */
    private CancellationSignal cancellationSignal;
    private boolean canceled;

    /**
     * Private, so handlers are built only through FingerprintHandlerFactory.
     */
    private FingerprintHandler(FingerprintManagerCompat fingerprintManager, ImageView icon,
                               FingerprintHandler.FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.listener = listener;
    }

    /**
     * Builds an encrypting AES/CBC cipher over the "my_key" entry so that startListening can wrap
     * it in a CryptoObject. createKey runs on every call, so the alias is regenerated before each
     * scan. Any of the listed checked exceptions returns false, and startListening then skips the
     * scan. The RuntimeException that createKey can throw is not caught here and reaches
     * startListening.
     */
    private boolean initCipher() {
        try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
            }
            createKey();
            // The Android Keystore must be loaded before getKey can read the entry.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("my_key",
                    null);
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (NoSuchPaddingException | KeyStoreException
                | CertificateException | UnrecoverableKeyException
                | IOException | NoSuchAlgorithmException
                | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * Receives the scan outcome. onFailure can fire several times in one scan, once per rejection
     * or help message and up to twice per error.
     */
    public interface FingerprintListener {
        void onSuccess();

        void onFailure();

    }

    /**
     * Logs the message and calls onFailure at once in both branches. When an icon is attached, it
     * also shows the error drawable and schedules resetIconRunnable 1600 ms later. Pending resets
     * are removed first, so repeated errors restart the 1600 ms delay instead of letting the icon
     * revert early. Any exception thrown here is swallowed.
     */
    private void showError(CharSequence error) {
        try {
            Log.e("Fingerprint", " " + error);
            if (icon != null) {
                listener.onFailure();
                icon.setImageResource(R.drawable.ic_fingerprint_error);
                icon.removeCallbacks(resetIconRunnable);
                icon.postDelayed(resetIconRunnable, 1600);
            } else {
                listener.onFailure();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ignored once stopListening has set canceled. Otherwise showError reports the error with one
     * onFailure call. When an icon is attached, a second onFailure follows 1600 ms later, which is
     * the same delay after which the icon resets.
     */
    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        try {
            if (!canceled) {
                showError(errString);
                if (icon != null) icon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailure();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1600);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // The icon's context is used when one is attached, and the application instance otherwise.
        // It serves only to look up the not-recognized string.
        Context context = icon != null ? icon.getContext() : MyApplication.getInstance();
        showError(context.getResources().getString(
                R.string.pin_code_fingerprint_not_recognized));
    }


    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages are handled like rejections: onFailure is called and the error icon is
        // shown.
        showError(helpString);
    }

    /**
     * Restores the idle fingerprint drawable. It is posted on, and removed from, the icon so that
     * later events can cancel a pending reset.
     */
    Runnable resetIconRunnable = new Runnable() {
        @Override
        public void run() {
            if (icon != null) icon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        try {
            // Broadcasts "CloseActivaty" app-wide before the listener is told, whether or not an
            // icon is attached.
            Intent intent = new Intent("CloseActivaty");
            MyApplication.getInstance().sendBroadcast(intent);
            if (icon != null) {
                // Cancels a pending error reset so it cannot overwrite the success drawable during
                // the 1300 ms before onSuccess runs.
                icon.removeCallbacks(resetIconRunnable);
                icon.setImageResource(R.drawable.ic_fingerprint_success);
                icon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1300);
            } else {
                try {
                    listener.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Generates an AES key under "my_key" in the Android Keystore for encryption and decryption
     * with CBC and PKCS7 padding, usable only after user authentication. Provider and parameter
     * failures are rethrown unchecked.
     */
    public void createKey() {
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder

            keyGenerator.init(new KeyGenParameterSpec.Builder("my_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchProviderException
                | NoSuchAlgorithmException
                | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return true if fingerprint is usable
     */
    public boolean isFingerprintUsable() {
        try {
            // Returns true only if hardware is present, at least one finger is enrolled and the
            // lock screen is secured. Any exception gives false.
            return fingerprintManager.isHardwareDetected() &&
                    fingerprintManager.hasEnrolledFingerprints() && ((KeyguardManager) MyApplication.getInstance()
                    .getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onError", "error " + e.getMessage());
        }
        return false;
    }

    public void attachIcon(ImageView icon) {
        // Does nothing below API 23. The icon is stored only when the Prefs flag enables
        // fingerprint; otherwise any icon passed to the constructor stays in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        boolean fingerPrintEnabled = new Prefs(icon.getContext()).isFingerPrintEnabled();
        if (fingerPrintEnabled) {
            icon.setImageResource(R.drawable.ic_fp_40px);
            this.icon = icon;
        }
    }

    public void startListening() {
        try {
            // The usability check comes before the cipher, whose key can't be made without an
            // enrolled finger and a secure lock screen. If either fails, no scan starts and the
            // listener is never called.
            if (!isFingerprintUsable()){
                return;
            }
            // If the cipher can't be built, the method returns quietly and no callback follows.
            if (initCipher()) {
                FingerprintManagerCompat.CryptoObject cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
                // A fresh signal is used for each scan so that stopListening cancels only the scan
                // that is current.
                cancellationSignal = new CancellationSignal();
                canceled = false;
                fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
                if (icon != null)
                    icon.setImageResource(R.drawable.ic_fp_40px);
            }
        } catch (Exception e) {
            // Any exception, including one from createKey, reaches the caller unchecked.
            throw new RuntimeException(e);
        }
    }

    public void stopListening() {
        // Clears LISTENING_START_KEY on every call, even when no scan is running.
        new Prefs(MyApplication.getInstance()).putBoolean(Prefs.LISTENING_START_KEY,false);
        if (cancellationSignal != null) {
            // canceled is set before cancel() so that onAuthenticationError ignores any error
            // arriving afterwards.
            canceled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Factory class allowing to create a {@link FingerprintHandler}.
     */
    public static class FingerprintHandlerFactory {
        /**
         * Holds one manager and hands it to every handler it creates.
         */
        private final FingerprintManagerCompat manager;

        public FingerprintHandlerFactory(FingerprintManagerCompat manager) {
            this.manager = manager;
        }

        public FingerprintHandler create(ImageView imageView, FingerprintListener listener) {
            return new FingerprintHandler(manager, imageView, listener);
        }
    }
}
