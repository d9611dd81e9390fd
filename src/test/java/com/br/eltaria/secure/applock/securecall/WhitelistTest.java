/*
 * Robolectric tests for the whitelist (Whitelist) and private-number (Activity_filter) lists,
 * which share DatabaseHelper storage and both open Private_Numbers from their add button.
 * addScreen follows the started intent into Private_Numbers and checks its title. type fills in
 * the name and number, presses save and returns the number field, so a refusal can be read from
 * its error. rows idles, then reads the names of the laid-out rows. Where a test only needs
 * existing data, entries are seeded straight into the database.
 */
package com.br.eltaria.secure.applock.securecall;

import static com.br.eltaria.secure.applock.activities.SecureCallSettingsTest.answerPermissions;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.Ui;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Whitelist and private numbers: add (typed or from contacts), refusals, multi-select delete. */
@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same storage as the screens, both to seed entries and to read them back.
     */
    private final DatabaseHelper db = new DatabaseHelper(app);

    /** Opens Private_Numbers by the list's add button; checks its title. */
    private static Private_Numbers addScreen(Activity list, String title) {
        list.findViewById(R.id.floatingActionButton).performClick();
        // Built from the started intent, which tells the form which list it adds to, as the title
        // check shows.
        Private_Numbers add = Robolectric.buildActivity(Private_Numbers.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(title, ((TextView) add.findViewById(R.id.tittle_message)).getText().toString());
        return add;
    }

    private static EditText type(Private_Numbers add, String name, String number) {
        ((EditText) add.findViewById(R.id.txtName)).setText(name);
        EditText field = add.findViewById(R.id.txtNunber);
        field.setText(number);
        // A refused save leaves its message on the number field and stores nothing.
        add.findViewById(R.id.btnSave).performClick();
        return field;
    }

    private static List<String> rows(Activity list) {
        // Idles first, so posted adapter updates are bound before the rows are read.
        Ui.idle();
        RecyclerView view = list.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, which is enough for these short lists.
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(((TextView) view.getChildAt(i).findViewById(R.id.c_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void aSavedNumberShowsInItsList() {
        ActivityController<Whitelist> list = Robolectric.buildActivity(Whitelist.class).setup();
        Private_Numbers add = addScreen(list.get(), "Add Whitelist Number");
        type(add, "Wife", "0300 7654321");
        assertTrue(add.isFinishing());
        // The list shows the new row after a pause and resume.
        list.pause().resume();
        assertEquals(List.of("Wife"), rows(list.get()));
        // A whitelisted number doesn't appear on the private list.
        assertEquals(List.of(), rows(Robolectric.buildActivity(Activity_filter.class).setup().get()));
    }

    @Test
    public void addButtonsOpenTheForm_whichRefusesNumbersAlreadyAddedInAnyFormat_andEmptyOnes() {
        // One private and one whitelisted number already exist, each in spaced local form.
        db.insertContact(new ContactItem("0300 1234567", 0, "Boss", false));
        db.insertContact(new ContactItem("0300 7654321", 0, "Wife", true));
        Private_Numbers toWhitelist = addScreen(Robolectric.buildActivity(Whitelist.class).setup().get(), "Add Whitelist Number");
        // Adding the private number to the whitelist in +92 form is refused, so numbers match
        // across formats.
        assertEquals("Contact already added as a private contact", type(toWhitelist, "B", "+92 300 1234567").getError());
        Private_Numbers toPrivate = addScreen(Robolectric.buildActivity(Activity_filter.class).setup().get(), "Add Private Number");
        assertEquals("Contact already added", type(toPrivate, "B", "03001234567").getError());
        assertEquals("Contact already added as a isWhiteList contact", type(toPrivate, "W", "03007654321").getError());
        // An empty number is refused too.
        assertEquals("Please type Ph_number.", type(toPrivate, "N", "").getError());
        // None of the refused saves added a row.
        assertEquals(2, db.getAllContacts().length());
    }

    @Test
    public void fromContactsAsksForContactsThenFillsTheFields() {
        // Reuses the call lock tests' fake contacts, which answers for contact id 7.
        Robolectric.setupContentProvider(CallLockTest.Contacts.class, ContactsContract.AUTHORITY);
        Private_Numbers add = Robolectric.buildActivity(Private_Numbers.class).setup().get();
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(1);
        Ui.idle();
        answerPermissions(add, true);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker result points at contact 7, which the form then queries for the name and
        // number.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Ali", ((EditText) add.findViewById(R.id.txtName)).getText().toString());
        // The number is kept as the provider stored it, space included.
        assertEquals("0300 1234567", ((EditText) add.findViewById(R.id.txtNunber)).getText().toString());
    }

    @Test
    public void longPressSelectAllAndDeleteRemovesThemFromListAndDatabase() {
        db.insertContact(new ContactItem("0300 1111111", 0, "A", false));
        db.insertContact(new ContactItem("0300 2222222", 0, "B", false));
        db.insertContact(new ContactItem("0300 7654321", 0, "Wife", true));
        Activity list = Robolectric.buildActivity(Activity_filter.class).setup().get();
        // Only the two private numbers are listed, not the whitelisted one.
        assertEquals(List.of("A", "B"), rows(list));

        RecyclerView view = list.findViewById(R.id.recycler_view);
        // A synthetic long press: DOWN at (5, 5) over the first row, one second passing on the
        // main looper, then UP.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        View root = list.getWindow().getDecorView();
        root.findViewById(R.id.select_all).performClick();
        // The action bar counts the selected rows.
        assertEquals("2", ((TextView) root.findViewById(R.id.action_bar_title)).getText().toString());
        // Delete asks for confirmation, which is then accepted.
        root.findViewById(R.id.action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(List.of(), rows(list));
        // Only the whitelisted number remains, found by its digits-only form.
        assertEquals(1, db.getAllContacts().length());
        assertTrue(db.isWhitelisted("03007654321"));
    }
}
