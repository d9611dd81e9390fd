/*
 * Robolectric tests of the call lock: a phone-state broadcast goes to Receiver, which starts
 * Secure_Lock_Service or not, depending on the secure call settings and the saved numbers. ring
 * sends a ringing broadcast and, if a service start was recorded, creates that service from its
 * intent. The lock's views are then read from the last window in the shadow window manager. A fake
 * contacts provider answers name lookups, and the Telecom shadow records or refuses endCall. Every
 * test starts with the call lock on and "1235" stored as the correct pattern.
 */
package com.br.eltaria.secure.applock.securecall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.MaterialLockView;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.activities.SecureCallSettingsActivity;
import com.br.eltaria.secure.applock.activities.SecureCallSettingsTest;
import com.br.eltaria.secure.applock.applocker.Services.Secure_Lock_Service;
import com.br.eltaria.secure.applock.prefs.Prefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A call rings: Receiver shows the call lock (Secure_Lock_Service) by the secure call settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallLockTest.Telecom.class)
public class CallLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Prefs prefs = new Prefs(app);

    /** The phone's contacts: Ali (id 7) on 0300 1234567, found by id, by number or as a phone row. */
    public static class Contacts extends ContentProvider {
        /**
         * Matches the URI's last segment against the digits-only number, contact id 7 or the
         * phones path; any other lookup gets an empty cursor, so no contact is found.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The columns cover the contact row, its has-phone flag and the phone row's number.
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "_id", "has_phone_number", "data1"});
            if (uri.getLastPathSegment().matches("03001234567|7|phones")) c.addRow(new Object[]{"Ali", "7", "1", "0300 1234567"});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Counts the calls ended; refuses while refused is set, as without the permission. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static because the tests never hold the shadow instance; setUp resets both fields.
         */
        static int ended;
        static boolean refused;
        @Implementation @Override public boolean endCall() {
            if (refused) throw new SecurityException("ANSWER_PHONE_CALLS");
            // Always true, since ended never drops below zero; the count is what the tests check.
            return ++ended > 0;
        }
    }

    @Before
    public void setUp() {
        prefs.putBoolean(Prefs.CALL_LOCK_SET_KEY, true);
        prefs.putString(Prefs.CORRECT_PATTERN_KEY, "1235");
        // Registers the fake under the contacts authority, so the app's lookups reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Telecom.ended = 0;
        Telecom.refused = false;
    }

    private void phone(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Delivers the broadcast and runs whatever the receiver posted.
        Ui.idle();
    }

    /** Rings; returns the lock service Receiver started, created as the system does, or null. */
    private ServiceController<Secure_Lock_Service> ring(String number) {
        phone(TelephonyManager.EXTRA_STATE_RINGING, number);
        Intent started = shadowOf(app).getNextStartedService();
        // Only create() runs, so the lock window the tests read is the one the service added while
        // being created.
        return started == null ? null : Robolectric.buildService(Secure_Lock_Service.class, started).create();
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The call lock: the last window, over the settings screen where one is open. */
    private View lock() {
        // Throws if no window is open.
        return windows().get(windows().size() - 1);
    }

    private String callerName() {
        TextView name = lock().findViewById(R.id.callerName);
        // Returns null when the name view is hidden.
        return name.getVisibility() == View.VISIBLE ? name.getText().toString() : null;
    }

    private MaterialLockView pattern() {
        return lock().findViewById(R.id.pattern);
    }

    private void save(String number, String name, boolean whitelisted) {
        new DatabaseHelper(app).insertContact(new ContactItem(number, 0, name, whitelisted));
    }

    @Test
    public void allCallsAreLockedButWhitelistedOnes_withTheContactsName() {
        Activity settings = Robolectric.buildActivity(SecureCallSettingsActivity.class).setup().get();
        // Turning the name switch on asks for permissions, which answerPermissions grants.
        settings.findViewById(R.id.showNameSwitch).performClick();
        SecureCallSettingsTest.answerPermissions(settings, true);
        // The whitelisted number is saved in international form but rings in local form, and still
        // no lock starts, so matching ignores the format.
        save("+92 300 7654321", "Wife", true);
        assertNull(ring("03007654321"));

        ServiceController<Secure_Lock_Service> lock = ring("03001234567");
        // This number isn't saved, so the name comes from the contacts provider.
        assertEquals("Ali", callerName());
        Ui.drawPattern(pattern(), "1235");
        // Drawing the correct pattern makes the service stop itself.
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
    }

    @Test
    public void filterOnlyLocksPrivateNumbers_withTheSavedName() {
        // The raw keys "All", "FilterOnly" and "ShowName" switch from locking every call to
        // locking only saved private numbers, with names shown.
        prefs.putBoolean("All", false);
        prefs.putBoolean("FilterOnly", true);
        prefs.putBoolean("ShowName", true);
        save("0300 1234567", "Boss", false);
        // An unsaved number rings through without a lock in filter-only mode.
        assertNull(ring("03009999999"));

        assertNotNull(ring("+923001234567"));
        // For the same number, the saved name wins over the provider's.
        assertEquals("Boss", callerName());
    }

    @Test
    public void hangingUpOrAnsweringClosesTheLock() {
        ServiceController<Secure_Lock_Service> first = ring("03001234567");
        // Going idle stops the service, and destroying it must also remove its window.
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(shadowOf(first.get()).isStoppedBySelf());
        first.destroy();
        assertTrue(windows().isEmpty());

        ServiceController<Secure_Lock_Service> second = ring("03001234567");
        // Going off-hook stops it as well.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertTrue(shadowOf(second.get()).isStoppedBySelf());
    }

    @Test
    public void wrongPatternsPastTheTriesEndTheCall() {
        prefs.putBoolean(Prefs.DISCONNECT_KEY, true);
        // Disconnect is on, with two tries allowed.
        prefs.putInt(Prefs.ATTEMPTS_KEY, 2);
        ServiceController<Secure_Lock_Service> lock = ring("03001234567");
        Ui.drawPattern(pattern(), "1254");
        // One wrong pattern, still within the tries, ends nothing.
        assertEquals(0, Telecom.ended);
        Telecom.refused = true; // a call that can't be ended keeps its lock
        Ui.drawPattern(pattern(), "1254");
        // The service doesn't stop while endCall throws.
        assertFalse(shadowOf(lock.get()).isStoppedBySelf());
        Telecom.refused = false;
        Ui.drawPattern(pattern(), "1254");
        // The next wrong pattern ends the call once and stops the lock.
        assertEquals(1, Telecom.ended);
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
    }

    @Test
    public void callLockOffShowsNothing() {
        prefs.putBoolean(Prefs.CALL_LOCK_SET_KEY, false);
        // With the call lock off, no service start is recorded.
        assertNull(ring("03001234567"));
    }
}
