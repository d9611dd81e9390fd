/*
 * Runs the app locker end to end: DetectorService reads the foreground app from usage events and
 * starts Secure_Lock_Service for a locked package, and that service adds its lock view as a window
 * that the right pattern, PIN or fingerprint takes away. Setup turns the locker on, stores pattern
 * 1235 and PIN 1234, sets custom lock colours, and records com.example.mail as locked in
 * AppDatabase. Tests move an app to the front with bringToFront, build the lock service from the
 * intent the detector started, and read the overlays through the shadow window manager.
 * stopServices destroys whatever a test left running.
 */
package com.br.eltaria.secure.applock.applocker.Services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.Button;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.MaterialLockView;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.activities.SplashActivity;
import com.br.eltaria.secure.applock.activities.TransparentActivity;
import com.br.eltaria.secure.applock.applist.database.AppDatabase;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.prefs.AppInfo;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;
import com.br.eltaria.secure.applock.securecall.Receiver;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The detector, the lock over a locked app, boot and the alarm, fingerprint unlock. */
@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Prefs prefs = new Prefs(app);
    private ServiceController<DetectorService> detector;
    private ServiceController<Secure_Lock_Service> lock;

    @Before
    public void lockerOnWithAPatternAndALockedApp() throws Exception {
        // the app's start-up task opens the same database: let it finish first
        FutureTask<Void> appsLoaded = new FutureTask<>(() -> null);
        // A no-op on AsyncTask's serial executor runs only after every task queued before it, so
        // waiting on it means the start-up load is done before the database is written below.
        AsyncTask.SERIAL_EXECUTOR.execute(appsLoaded);
        appsLoaded.get();
        Receiver.callBlocked = false; // no call rings (static; another test's call may not have ended)
        prefs.putBoolean(Prefs.APP_LOCKER_SET_KEY, true);
        prefs.setCorrectPattern("1235");
        PinCodeManager.getInstance().getController().setPinCode("1234");
        // The default theme is switched off, so the overlay must use the two stored colours
        // checked in the first test.
        prefs.putBoolean(BitmapUtils.defaultTheme, false);
        prefs.putInt(BitmapUtils.backgroundKey, Color.DKGRAY);
        prefs.putInt(BitmapUtils.fontColorKey, Color.YELLOW);
        ShadowSettings.setCanDrawOverlays(true);
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName("com.example.mail").setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000).build());
        AppInfo mail = new AppInfo();
        mail.packageName = "com.example.mail";
        mail.locked = true;
        // Only mail is stored as locked; the maps package used in another test is not in the
        // database.
        new AppDatabase(app).addApp(mail);
    }

    @After
    public void stopServices() {
        // Either controller may be null, because a test never built it or already destroyed it
        // itself.
        if (detector != null) detector.destroy();
        if (lock != null) lock.destroy();
    }

    @Test
    public void lockedAppInFrontGetsTheLockAndTheStoredPatternRemovesIt() {
        View overlay = lockOver("com.example.mail");
        // The background and the PIN button's text take the stored colours, not the default
        // theme's.
        assertEquals(Color.DKGRAY, ((ColorDrawable) overlay.findViewById(R.id.main_layout).getBackground()).getColor());
        assertEquals(Color.YELLOW, ((Button) overlay.findViewById(R.id.pin_code)).getCurrentTextColor());
        Ui.drawPattern(overlay.findViewById(R.id.pattern), "1235");
        // The right pattern makes the service stop itself, and once it is destroyed its overlay
        // window is gone.
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        lock.destroy();
        lock = null;
        assertTrue(windows().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrongPatternShowsWrongAndKeepsTheLock() {
        MaterialLockView pattern = lockOver("com.example.mail").findViewById(R.id.pattern);
        Ui.drawPattern(pattern, "1478");
        // Native graphics mode renders real pixels; a point one sixth across and down falls in the
        // first cell of the three-by-three grid, which must show the fixed colour the view draws
        // after a wrong pattern.
        Bitmap shown = Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888);
        pattern.draw(new Canvas(shown));
        assertEquals(Color.rgb(0xF4, 0x43, 0x36), shown.getPixel(pattern.getWidth() / 6, pattern.getHeight() / 6));
        assertFalse(shadowOf(lock.get()).isStoppedBySelf());
    }

    @Test
    public void pinButtonBringsThePinLockWhereTheRightPinUnlocks() {
        lockOver("com.example.mail").findViewById(R.id.pin_code).performClick();
        // The PIN button adds a second window at index 1 above the pattern lock at 0, and typing
        // 1234 there unlocks.
        Ui.pressPin(windows().get(1), "1234");
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
    }

    @Test
    public void appNotLockedInFrontStopsTheLock() {
        // An app that is not locked coming to the front makes the detector stop the lock service
        // and start none.
        bringToFront("com.example.maps");
        assertEquals(Secure_Lock_Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(started(Secure_Lock_Service.class));
        // a stopped detector watches no more
        detector.destroy();
        detector = null;
        // With the detector gone, a new foreground event for the locked app and half a second of
        // looper time start nothing.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.example.mail", System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(started(Secure_Lock_Service.class));
    }

    @Test
    public void bootAndTheSplashAlarmStartTheDetectorOnlyWithTheLockerSet() {
        // Building the splash screen schedules the alarm that is fired in the loop.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // One pass with the locker on and one with it off: boot and the alarm each start the
        // detector only when the flag is true, and the started list is cleared first so the
        // previous pass cannot satisfy the check.
        for (boolean set : new boolean[]{true, false}) {
            prefs.putBoolean(Prefs.APP_LOCKER_SET_KEY, set);
            shadowOf(app).clearStartedServices();
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            Ui.idle();
            assertEquals(set, started(DetectorService.class) != null);
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            Ui.idle();
            assertEquals(set, started(DetectorService.class) != null);
        }
    }

    @Test
    public void fingerprintUnlocksTheLockScreensAndAFailedOneKeepsThem() {
        // Hardware present, one finger enrolled and the preference on, so the lock screen shows
        // its fingerprint icon.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        prefs.setFingerPrintEnabled(true);
        Activity_unlock_pattern lockScreen = Robolectric.buildActivity(Activity_unlock_pattern.class).setup().get();
        assertEquals(View.VISIBLE, lockScreen.findViewById(R.id.pin_code_fingerprint_imageview).getVisibility());
        // A failed reading keeps the lock screen open; a successful one opens Home.
        finger.authenticationFails();
        assertFalse(lockScreen.isFinishing());
        finger.authenticationSucceeds();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        lockOver("com.example.mail");
        Intent ask = shadowOf(app).getNextStartedActivity();
        // Over another app, the lock service asks for the fingerprint through TransparentActivity;
        // a failure keeps both the service and that screen, and a success stops the service.
        assertEquals(TransparentActivity.class.getName(), ask.getComponent().getClassName());
        ActivityController<TransparentActivity> overlayFinger = Robolectric.buildActivity(TransparentActivity.class, ask).setup();
        finger.authenticationFails();
        assertFalse(shadowOf(lock.get()).isStoppedBySelf());
        assertFalse(overlayFinger.get().isFinishing());
        finger.authenticationSucceeds();
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        overlayFinger.destroy();
        assertNull(started(Secure_Lock_Service.class)); // the lock is not put back
    }

    private Intent started(Class<?> service) {
        // The first started intent for that class, or null; lockOver clears the list, so after it
        // only later starts count.
        return shadowOf(app).getAllStartedServices().stream().filter(i -> i.getComponent().getClassName().equals(service.getName())).findFirst().orElse(null);
    }

    private void bringToFront(String packageName) {
        // The event is added before the detector is created and started, so the detector can
        // already see the app in front.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName, System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        detector = Robolectric.buildService(DetectorService.class).create().startCommand(0, 1);
        Ui.idle();
    }

    /** The app comes to the front: the detector starts the lock service, which shows its lock. */
    private View lockOver(String packageName) {
        bringToFront(packageName);
        Intent started = started(Secure_Lock_Service.class);
        assertNotNull(started);
        // Clearing the list here means later checks see only starts made after the lock came up,
        // such as the lock being put back.
        shadowOf(app).clearStartedServices();
        // Built from the detector's own intent so the service gets the same extras; create alone
        // already shows the lock window.
        lock = Robolectric.buildService(Secure_Lock_Service.class, started).create();
        Ui.idle();
        return windows().get(0);
    }

    private List<View> windows() {
        // Every view added through the window manager, in the order added, so index 0 is the
        // pattern lock and 1 the PIN lock.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
