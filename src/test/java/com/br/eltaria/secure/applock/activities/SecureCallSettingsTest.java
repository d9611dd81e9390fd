/*
 * Checks SecureCallSettingsActivity: each switch, the private-only radio and the attempts spinner
 * write a Prefs key, and reopening the screen shows the stored values. Turning a switch on can
 * start a runtime permission request; answerPermissions takes that request from the shadow
 * activity and delivers the answer as the system would, so the screen's own result handling
 * decides whether the switch stays on. The call lock needs two steps in order, the phone
 * permissions and then the overlay setting, and a refusal at either step turns the switch back
 * off.
 */
package com.br.eltaria.secure.applock.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.Activity_filter;
import com.br.eltaria.secure.applock.securecall.Whitelist;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The secure call settings screen: each switch stores the key the call lock reads. */
@RunWith(RobolectricTestRunner.class)
public class SecureCallSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Clicked and checked in this order; each switch maps to one of the first four keys read back
     * below, and the fifth, FilterOnly, belongs to the private-only radio.
     */
    private static final int[] SWITCHES = {R.id.callLockSwitch, R.id.showNameSwitch, R.id.disconnectSwitch, R.id.headphoneSwitch};

    private Activity open() {
        return Robolectric.buildActivity(SecureCallSettingsActivity.class).setup().get();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void eachSettingIsStoredAndShownOnReopening() {
        // Every permission and the overlay are granted up front, so each click takes effect at
        // once with no request to answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        Activity screen = open();
        // All calls is the radio selected when nothing has been stored.
        assertTrue(checked(screen, R.id.allCallsRadio));
        for (int id : SWITCHES) screen.findViewById(id).performClick();
        screen.findViewById(R.id.privateOnlyRadio).performClick();
        ((Spinner) screen.findViewById(R.id.attemptsSpinner)).setSelection(4);
        Ui.idle();

        Prefs prefs = new Prefs(app);
        for (String key : new String[]{Prefs.CALL_LOCK_SET_KEY, "ShowName", Prefs.DISCONNECT_KEY, "Disconnect_HeadPhone", "FilterOnly"}) {
            assertTrue(key, prefs.getBoolean(key, false));
        }
        // Choosing private-only stores All as false; the default true makes a missing write fail.
        assertFalse(prefs.getBoolean("All", true));
        assertEquals(5, prefs.getInt(Prefs.ATTEMPTS_KEY, 3));

        Activity again = open();
        for (int id : SWITCHES) assertTrue(checked(again, id));
        assertTrue(checked(again, R.id.privateOnlyRadio));
        assertEquals(4, ((Spinner) again.findViewById(R.id.attemptsSpinner)).getSelectedItemPosition());
    }

    /** Answers the last permission request as the system does, granting or refusing all it asked. */
    public static void answerPermissions(Activity screen, boolean grant) {
        // Prefix of the extras the framework's permission request intent carries; the requested
        // names and the answer codes are read and written under it.
        String extra = "android.content.pm.extra.REQUEST_PERMISSIONS_";
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(extra + "NAMES");
        // Granting also marks the permissions as held in the shadow application, so later
        // permission checks by the screen see them; a refusal leaves them unheld.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // One code per requested name with RESULT_OK is what the activity dispatches to its
        // permission callback.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(extra + "NAMES", names).putExtra(extra + "RESULTS", results));
        Ui.idle();
    }

    @Test
    public void callLockAsksForThePhoneThenTheOverlay_callerNameForTheContacts_eachGoesOffWhenRefused() {
        Activity screen = open();
        CompoundButton showName = screen.findViewById(R.id.showNameSwitch);
        // Without the contacts permission the caller-name switch asks for it; a refusal turns it
        // off and stores false, where the default true makes a missing write fail.
        showName.performClick();
        answerPermissions(screen, false);
        assertFalse(showName.isChecked());
        assertFalse(new Prefs(app).getBoolean("ShowName", true));

        CompoundButton callLock = screen.findViewById(R.id.callLockSwitch);
        callLock.performClick();
        // The call lock first asks for the phone permissions; refusing them leaves both the switch
        // and its key off.
        answerPermissions(screen, false);
        assertFalse(callLock.isChecked());
        assertFalse(new Prefs(app).getBoolean(Prefs.CALL_LOCK_SET_KEY, false));

        callLock.performClick();
        // Once the phone permissions are granted the switch stays on, and since no overlay
        // permission is set in this test, the screen then opens the overlay settings page;
        // cancelling there turns the switch off.
        answerPermissions(screen, true);
        assertTrue(callLock.isChecked());
        Intent overlay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        shadowOf(screen).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertFalse(callLock.isChecked());
    }

    @Test
    public void opensTheListsAndBackFinishes() {
        Activity screen = open();
        screen.findViewById(R.id.whitelistButton).performClick();
        assertEquals(Whitelist.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.privateNumbersButton).performClick();
        assertEquals(Activity_filter.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Back finishes the screen.
        screen.onBackPressed();
        Ui.idle();
        assertTrue(screen.isFinishing());
    }
}
