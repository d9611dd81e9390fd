/*
 * Drives AdvanceActivity under Robolectric to check that its rows start the expected screens and
 * that the fingerprint row follows the device's fingerprint state. open primes the shadow package
 * manager and fingerprint manager before building the activity, so the row's visibility and switch
 * reflect that state from the first layout. click performs a click and returns the next activity
 * the screen started, or null when it started none. The fingerprint setting is read back through
 * Prefs, and re-creating the activity shows that the stored value decides the switch.
 */
package com.br.eltaria.secure.applock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.Background_Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The settings screen: its links, and the fingerprint row by the device's state. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceTest {
    /**
     * The feature flag, hardware flag and enrolled count must be set before setup(), since
     * building the activity reads them; hardware true with fingers 0 gives a sensor with nothing
     * enrolled.
     */
    private AdvanceActivity open(boolean hardware, int fingers) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, hardware);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(hardware);
        fingerprints.setDefaultFingerprints(fingers);
        return Robolectric.buildActivity(AdvanceActivity.class).setup().get();
    }

    /**
     * The shadow's getNextStartedActivity pops the intent it returns, so each call sees only what
     * the latest click started.
     */
    private Intent click(AdvanceActivity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirScreensAndArrowFinishes() {
        AdvanceActivity advance = open(false, 0);
        assertEquals(Background_Setting.class.getName(), click(advance, R.id.background).getComponent().getClassName());
        Intent recheck = click(advance, R.id.Changepettren);
        assertEquals(Activity_unlock_pattern.class.getName(), recheck.getComponent().getClassName());
        // The recheck screen is opened with type 2; the default 4 makes a missing extra fail the
        // check instead of passing.
        assertEquals(2, recheck.getIntExtra("type", 4));
        // With no lock set, Change Pin starts nothing and shows a snackbar instead, found through
        // the material library's text view id.
        assertEquals(null, click(advance, R.id.Change_Pin));
        assertEquals("Please enable lock first",
                ((TextView) advance.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The toolbar's up arrow arrives as a menu item click with the home id, which must finish
        // the screen.
        shadowOf(advance).clickMenuItem(android.R.id.home);
        assertTrue(advance.isFinishing());
    }

    @Test
    public void fingerprintRowIsHiddenWithoutHardware() {
        assertEquals(View.GONE, open(false, 0).findViewById(R.id.enable_disable_fingerPrint).getVisibility());
    }

    @Test
    public void enrolledFingerTurnsTheLockOnAndOff() {
        AdvanceActivity advance = open(true, 1);
        assertEquals(View.VISIBLE, advance.findViewById(R.id.enable_disable_fingerPrint).getVisibility());
        // One enrolled finger shows the row, but the switch starts off because nothing has been
        // stored yet.
        assertFalse(advance.fingerPrintLock.isChecked());
        click(advance, R.id.enable_disable_fingerPrint);
        assertTrue(new Prefs(advance).isFingerPrintEnabled());
        // A fresh activity reads the stored flag, so a checked switch here proves the click was
        // saved and not only toggled on screen.
        advance = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
        assertTrue(advance.fingerPrintLock.isChecked());
        click(advance, R.id.enable_disable_fingerPrint);
        assertFalse(advance.fingerPrintLock.isChecked());
        assertFalse(new Prefs(advance).isFingerPrintEnabled());
    }

    @Test
    public void noFingerEnrolledOffersSecuritySettings() {
        AdvanceActivity advance = open(true, 0);
        // With a sensor but no finger enrolled, the click leaves the switch off and shows a dialog
        // whose positive button opens the system security settings.
        click(advance, R.id.enable_disable_fingerPrint);
        assertFalse(advance.fingerPrintLock.isChecked());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(advance).getNextStartedActivity().getAction());
        // Sending the user to the settings stores nothing, so the flag stays off.
        assertFalse(new Prefs(advance).isFingerPrintEnabled());
    }
}
