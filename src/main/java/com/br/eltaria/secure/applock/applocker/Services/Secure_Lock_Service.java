/*
 * Draws a full-screen lock overlay with a pattern view plus optional PIN and fingerprint entry,
 * and removes it when the user unlocks. DetectorService starts and stops it through the static
 * helpers. onCreate sets a call status in the "SECURECALL" preferences, registers receivers, and
 * shows the overlay only if a pattern other than "0" is stored. A correct pattern, PIN success or
 * fingerprint onSuccess each call stopSelf and write "manual" as the call status. After too many
 * wrong entries, with disconnecting enabled, endCall tries to hang up, and the service stops only
 * if that succeeds.
 */
package com.br.eltaria.secure.applock.applocker.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.br.eltaria.secure.applock.MyApplication;
import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.MaterialLockView;
import com.br.eltaria.secure.applock.activities.TransparentActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.PinCodeListener;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.FingerprintHandler;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.views.PinCodeView;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;
import com.br.eltaria.secure.applock.securecall.DatabaseHelper;
import com.br.eltaria.secure.applock.securecall.NotificationHelper;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Implements FingerprintListener so FingerprintHandler and TransparentActivity can report results
 * back through onSuccess and onFailure.
 */
public class Secure_Lock_Service extends Service implements FingerprintHandler.FingerprintListener {

    private static final String TAG = Secure_Lock_Service.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy. isRunning() exposes it.
     */
    public static boolean isRunning = false;
    /**
     * The "SECURECALL" preferences. onCreate assigns them before showLockView and the unlock paths
     * write to them.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    TextView callerNameView;
    Prefs settings;
    // fingerprint fields
    ImageView fingerprintImage;
    TextView fingerprintText;
    private WindowManager windowManager;
    private MaterialLockView patternView;
    private Button pinButton;
    private PinCodeView pinCodeView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Read from ATTEMPTS_KEY, with a default of 3, each time the overlay is built.
     */
    private int maxAttempts;
    private boolean endCallEnabled;
    private FingerprintManagerCompat fingerprintHelper;

    private FingerprintHandler fingerprintController;

    public static void stopLockService(Context context) {
        context.stopService(new Intent(context, Secure_Lock_Service.class));
    }

    /**
     * Writes "manual" as the call status before unregistering, so the status is reset on every
     * teardown, not only after an unlock.
     */
    private void unregisterScreenReceiver() {
        editor = prefs.edit();
        editor.putString(Prefs.CALL_STATUS_KEY, "manual");
        editor.apply();
        unregisterReceiver(screenEventReceiver);
    }

    /**
     * Each view is removed in its own try block, so a failure on one still lets the other be
     * removed. A view that was never added, or was already removed, ends up in the catch.
     */
    private void hideLockView() {
        timber.log.Timber.d("Disabling lock screen");
        try {
            lockView.setVisibility(View.GONE);
            lockView.invalidate();
            if (lockView != null) {
                windowManager.removeView(lockView);
                // Object.notify requires holding the monitor, which this synchronized block
                // provides.
                synchronized (windowManager) {
                    windowManager.notify();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The reference is dropped after a failure, so the next call does not try the same
            // view again.
            lockView = null;
        }
        try {
            if (pinCodeView != null) {
                pinCodeView.setVisibility(View.GONE);
                pinCodeView.invalidate();
                windowManager.removeView(pinCodeView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            pinCodeView = null;
        }
    }

    /** Returns whether the call was ended. */
    public static boolean endCall(Context context) {
        // Any exception, including a missing permission or a reflective lookup that fails, returns
        // false, so callers keep the lock in place.
        try {
            // ITelephony's endCall is out of reach from API 28: TelecomManager ends the call there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return ((android.telecom.TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Looks up the concrete runtime class so its private getITelephony can be made
            // accessible.
            Class c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(tm); // Get the internal ITelephony object
            c = Class.forName(telephonyService.getClass().getName()); // Get its class
            m = c.getDeclaredMethod("endCall"); // Get the "endCall()" method
            m.invoke(telephonyService); // invoke endCall()
            // Returning true means endCall was invoked without throwing. Its own result is not
            // examined.
            return true;
        } catch (Exception e) { // Many things can go wrong with reflection calls
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the overlay in several steps. It sizes the window to the display, picks the window
     * type by API level and inflates the pattern layout. It then wires the pattern, PIN button and
     * fingerprint input, and launches the fingerprint activity when that is enabled. onCreate
     * calls it, and screenStateReceiver calls it again on ENABLE_LOCKER_KEY.
     */
    private void showLockView() {
        try {

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // If there is no window manager or display, the size stays 0 by 0.
            Point size = new Point();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getSize(size);
                }
            }

            // From API 26 apps may only use TYPE_APPLICATION_OVERLAY. Older releases use
            // TYPE_SYSTEM_ERROR to sit above other windows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams(
                        size.x,
                        size.y,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {

                layoutParams = new WindowManager.LayoutParams(
                        size.x,
                        size.y,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);

            }
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            // Moves the window up by the status bar height so it covers the screen from the very
            // top. A 72 px status bar, for example, gives y = -72.
            layoutParams.y = getStatusBarHeight(getResources()) * -1;

            prefs = getSharedPreferences("SECURECALL", MODE_PRIVATE);
            lockView = View.inflate(this, R.layout.activity_unlock_pattren, null);
            final ConstraintLayout mainLayout = lockView.findViewById(R.id.main_layout);
            settings.applyBackground(mainLayout);

            // The view is attached before its children are looked up and wired.
            windowManager.addView(lockView, layoutParams);
            patternView = lockView.findViewById(R.id.pattern);
            fingerprintImage = lockView.findViewById(R.id.pin_code_fingerprint_imageview);
            fingerprintText = lockView.findViewById(R.id.pin_code_fingerprint_textview);
            // Must run after fingerprintImage and fingerprintText are found, because it shows or
            // hides them.
            initFingerprint();
            endCallEnabled = settings.getBoolean(Prefs.DISCONNECT_KEY, false);

            // The expected pattern is read through settings, while onCreate reads the same key
            // from the "SECURECALL" preferences. Both default to "0".
            final String pin = settings.getString(Prefs.CORRECT_PATTERN_KEY, "0");
            maxAttempts = settings.getInt(Prefs.ATTEMPTS_KEY, 3);

            if (patternView != null) {
                updateCallerName();
                patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {

                    @Override
                    public void onPatternDetected(List<MaterialLockView.Cell> pattern, String simplePattern) {

                        // The pattern is compared as a string. failedAttempts starts at 1 and is
                        // checked before it is incremented. With maxAttempts 3, the first wrong
                        // pattern checks 1 and the second checks 2. The third reaches 3 and may
                        // end the call.
                        if (!simplePattern.equals(pin)) {
                            // The lock stays while the call could not be ended.
                            if (failedAttempts >= maxAttempts && endCallEnabled && endCall(getApplicationContext())) {
                                stopSelf();
                            }

                            patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                            ++failedAttempts;
                        } else {
                            patternView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                            // stopSelf leads to onDestroy, which removes the overlay and
                            // unregisters the receivers.
                            stopSelf();
                            editor = prefs.edit();
                            editor.putString(Prefs.CALL_STATUS_KEY, "manual");
                            editor.apply();
                        }

                    }
                });


            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even if the block above failed. A null lockView then throws here, and only the PIN
        // button wiring is skipped.
        try {
            pinButton = lockView.findViewById(R.id.pin_code);
            // Both the text and the tint use the stored font color, defaulting to white.
            pinButton.setTextColor(settings.getInt(BitmapUtils.fontColorKey, Color.WHITE));
            Prefs.tintButton(pinButton, settings.getInt(BitmapUtils.fontColorKey, Color.WHITE));
            pinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The first press creates the PIN view and adds it with the same layout
                    // params. Later presses reuse it and only toggle visibility. The pattern view
                    // is hidden after a delay, 2000 ms the first time and 500 ms later, while the
                    // PIN view already sits on top.
                    if (pinCodeView != null) {
                        if (pinCodeView.getVisibility() == View.GONE) {
                            pinCodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            pinCodeView.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lockView.setVisibility(View.GONE);

                                }
                            }, 500);
                        }
                    } else {
                        pinCodeView = new PinCodeView(Secure_Lock_Service.this);

                        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                            pinCodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }


                        windowManager.addView(pinCodeView, layoutParams);

                        new Handler().postDelayed(() -> {
                            lockView.setVisibility(View.GONE);
                        }, 2000);
                    }

                    // Every switch clears the pattern and gives the fingerprint controller the PIN
                    // view's icon.
                    patternView.clearPattern();
                    fingerprintImage = pinCodeView.findViewById(R.id.pin_code_fingerprint_imageview);

                    try {
                        fingerprintController.attachIcon(fingerprintImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reattached on every press. pinCodeListener handles switching back, failures
                    // and success.
                    pinCodeView.setPinCodeInterface(pinCodeListener);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // When fingerprint unlock is enabled on API 23 and above, this service becomes
        // TransparentActivity's callback and that activity is started.
        if (settings.isFingerPrintEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TransparentActivity.unlockCallback = this;
                    launchFingerprintActivity();
                } else {
                    if (null == fingerprintHelper)
                        fingerprintHelper = FingerprintManagerCompat.from(this);
                    if (fingerprintHelper.isHardwareDetected() && fingerprintHelper.hasEnrolledFingerprints()) {
                        launchFingerprintActivity();
                    }
                }
            }
        }

    }

    /**
     * Callbacks from the PIN view that mirror the pattern listener: success unlocks, failures may
     * end the call, and switching back restores the pattern view.
     */
    private PinCodeListener pinCodeListener = new PinCodeListener() {

        @Override
        public void onSwitchToPattern() {

            // Only acts while the pattern view is hidden, that is, while the PIN view is in front.
            // The PIN entry is cleared and the fingerprint icon goes back to the pattern view.
            if (lockView != null && lockView.getVisibility() == View.GONE) {
                lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                lockView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pinCodeView.setVisibility(View.GONE);

                    }
                }, 500);
                pinCodeView.setPinCode("");
                fingerprintImage = lockView.findViewById(R.id.pin_code_fingerprint_imageview);
                try {

                    fingerprintController.attachIcon(fingerprintImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPinFailed(int failCount) {

            // failCount comes from the PIN view, so PIN and pattern failures are counted
            // separately. The service stops only if the call was actually ended.
            if (failCount >= maxAttempts && endCallEnabled && endCall(getApplicationContext())) {
                stopSelf();
            }
        }

        @Override
        public void onPinSuccess(int failCount) {
            try {

                stopSelf();
                editor = prefs.edit();
                editor.putString(Prefs.CALL_STATUS_KEY, "manual");
                editor.apply();
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 when the resource
     * does not exist, which leaves the overlay unshifted.
     */
    public static int getStatusBarHeight(Resources res) {
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sets fingerprintAvailable, which startListeningReceiver checks before it starts the scanner.
     * Outside API 23 to 28 the fingerprint views are hidden and the flag stays false. Within that
     * range the icon is shown only when hardware is detected, the controller is usable and
     * fingerprints are enrolled.
     */
    private void initFingerprint() {
        fingerprintAvailable = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fingerprintImage.setVisibility(View.GONE);
            fingerprintText.setVisibility(View.GONE);
            return;
        }
        fingerprintHelper = FingerprintManagerCompat.from(this);
        try {
            fingerprintController = new FingerprintHandler.FingerprintHandlerFactory(
                    fingerprintHelper).create(
                    fingerprintImage,
                    this);

            if (fingerprintHelper.isHardwareDetected() && fingerprintController.isFingerprintUsable() && fingerprintHelper.hasEnrolledFingerprints()) {
                fingerprintImage.setVisibility(View.VISIBLE);
                fingerprintAvailable = true;
                return;
            }
            fingerprintImage.setVisibility(View.GONE);
            fingerprintText.setVisibility(View.GONE);
        } catch (SecurityException permissionNotGranted) {
            Log.e(TAG, permissionNotGranted.toString());
            fingerprintImage.setVisibility(View.GONE);
            fingerprintText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isRunning() {
        return isRunning;
    }

    private void launchFingerprintActivity() {
        TransparentActivity.start(this);
    }

    /**
     * On API 33 and above the receiver is flagged as not exported, so broadcasts from other apps
     * do not reach it.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 33 only senders that hold this app's signature permission reach the receiver.
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Registered directly, unlike the receivers that go through registerAppReceiver.
     * unregisterScreenReceiver removes it.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenEventReceiver, intentFilter);
    }

    /**
     * ContextCompat uses startForegroundService on API 26 and above, so onCreate must post the
     * foreground notification promptly.
     */
    public static void startLockService(Context context) {
        androidx.core.content.ContextCompat.startForegroundService(context, new Intent(context, Secure_Lock_Service.class));
    }

    @Override
    public void onFailure() {
        Log.e("onError", " onAuthenticated");
    }

    @Override
    public void onSuccess() {
        stopSelf();
        editor = prefs.edit();
        editor.putString(Prefs.CALL_STATUS_KEY, "manual");
        editor.apply();
        Log.e("Fingerprint", " onAuthenticated");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The order matters. The foreground notification comes first after a foreground start, and
     * settings must exist before showLockView uses it. The call status is "HeadPhone" while locked
     * and becomes "manual" on unlock or teardown.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        NotificationHelper.startForegroundNotification(this);
        settings = new Prefs(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Stop");
        filter.addAction("Start");
        try {
            registerAppReceiver(stopReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            registerAppReceiver(startListeningReceiver, new IntentFilter("StartListening"));
        } catch (Exception e) {
        }
        try {
            IntentFilter lockerFilter = new IntentFilter(Prefs.ENABLE_LOCKER_KEY);
            lockerFilter.addAction(Prefs.DISABLE_LOCKER_KEY);
            registerAppReceiver(screenStateReceiver, lockerFilter);
        } catch (Exception e) {
        }
        registerScreenReceiver();
        prefs = getSharedPreferences("SECURECALL", MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(Prefs.CALL_STATUS_KEY, "HeadPhone");
        editor.apply();

        // With no stored pattern ("0") there is nothing to check input against, so the service
        // stops at once without showing the overlay.
        String correctPassword = prefs.getString(Prefs.CORRECT_PATTERN_KEY, "0");
        if (!correctPassword.equals("0"))
            showLockView();
        else
            stopSelf();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts "CloseActivaty" so a listening screen can close. The overlay is then removed
        // and LISTENING_START_KEY is reset, so a later instance can start the fingerprint scanner
        // again.
        sendBroadcast(new Intent("CloseActivaty"));
        isRunning = false;
        hideLockView();
        settings.putBoolean(Prefs.LISTENING_START_KEY, false);
        // Each receiver is unregistered in its own try block, because any of them may never have
        // been registered.
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Also writes "manual" as the call status.
            unregisterScreenReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationHelper.cancelNotification();
        try {
            unregisterReceiver(screenStateReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(startListeningReceiver);
        } catch (Exception e) {
        }

    }

    BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "Stop" has an effect. "Start" is in the filter but does nothing here.
            if (intent.getAction().equals("Stop")) {
                try {
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Starts at 1, not 0, which the pattern listener's count relies on.
     */
    private int failedAttempts = 1;

    BroadcastReceiver startListeningReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fingerprint listening starts at most once until onDestroy clears
            // LISTENING_START_KEY. The key is set to true even if startListening throws.
            if (fingerprintAvailable && !settings.getBoolean(Prefs.LISTENING_START_KEY, false)) {
                try {
                    fingerprintController.startListening();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Prefs pref = new Prefs(MyApplication.getInstance());
                pref.putBoolean(Prefs.LISTENING_START_KEY, true);
            }
        }
    };

    View lockView = null;
    boolean fingerprintAvailable = false;

    private BroadcastReceiver screenEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // when the screen on
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            }
        }
    };

    /**
     * Resolves a phone number through the contacts PhoneLookup table and uses the first match. It
     * returns "New Number" when there is no match.
     */
    public String getContactName(String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

        Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);

        String contactName = "New Number";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contactName = cursor.getString(nameFieldColumnIndex);
        }
        if (cursor != null) cursor.close();


        return contactName;
    }

    BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only holds the enable and disable keys. Disabling removes the overlay but
            // keeps the service running.
            if (intent.getAction() != null && intent.getAction().equals(Prefs.ENABLE_LOCKER_KEY)) {
                showLockView();
            } else {
                hideLockView();
            }
        }
    };

    /**
     * Shows the caller name only when "ShowName" is set. With "All" (default true) the "CURRENT"
     * number is looked up in contacts; otherwise "FilterOnly" uses DatabaseHelper's names. In
     * every other case the label is INVISIBLE, so its layout space stays reserved.
     */
    void updateCallerName() {
        final boolean show = prefs.getBoolean("ShowName", false);
        final boolean allNames = prefs.getBoolean("All", true);
        final boolean filteredOnly = prefs.getBoolean("FilterOnly", false);
        String incomingNumber = prefs.getString("CURRENT", "");
        callerNameView = lockView.findViewById(R.id.callerName);
        int callerNameColor = Color.WHITE;
        // If the color cannot be read, the label stays white.
        try {
            callerNameColor = settings.getInt(BitmapUtils.fontColorKey, Color.WHITE);
        } catch (Exception e) {
        }
        callerNameView.setTextColor(callerNameColor);
        if (show) {
            if (allNames) {
                callerNameView.setText(getContactName(incomingNumber));
                callerNameView.setVisibility(View.VISIBLE);
            } else if (filteredOnly) {
                DatabaseHelper databaseHelper = new DatabaseHelper(this);
                callerNameView.setText(databaseHelper.getContactName(incomingNumber));
                callerNameView.setVisibility(View.VISIBLE);
            } else {
                callerNameView.setVisibility(View.INVISIBLE);
            }
        } else {
            callerNameView.setVisibility(View.INVISIBLE);
        }
    }
}
