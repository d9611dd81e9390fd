/*
 * Drives the pattern screens end to end under Robolectric. Each screen is built with the intent
 * the previous one started, taken from the shadow application's queue by started, which also
 * checks its class. Patterns are drawn with Ui.drawPattern, and results are read from the message
 * TextView, button states and Prefs. The queue is shared, so calls to started must follow the
 * order in which activities were launched.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.activities.SetPatternActivity;
import com.br.eltaria.secure.applock.activities.SplashActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting a pattern: the first-time flow from the splash, and the change of pattern after a recheck. */
@RunWith(RobolectricTestRunner.class)
public class PatternSetupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent started(Class<?> expected) {
        // Removes and returns the oldest started intent; if nothing was started, it is null and
        // the test fails on getComponent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.pattern_message)).getText().toString();
    }

    private static void draw(Activity screen, String dots) {
        Ui.drawPattern((MaterialLockView) screen.findViewById(R.id.pattern), dots);
    }

    @Test
    public void firstSetupDrawsConfirmsAndSavesThePatternThenAsksForANewPin() {
        // The splash is built with no intent; in a fresh test no pattern is stored, and Let me in
        // leads to the intro SetPatternActivity.
        open(SplashActivity.class, null).findViewById(R.id.LetMeIn).performClick();
        open(SetPatternActivity.class, started(SetPatternActivity.class)).findViewById(R.id.bNext).performClick();
        Activity_Set_Pattren set = open(Activity_Set_Pattren.class, started(Activity_Set_Pattren.class));

        // Three dots are below the four-dot minimum, so the error shows and next stays disabled.
        draw(set, "123");
        assertEquals("You need to connect at least four dots. Try again.", message(set));
        assertFalse(set.findViewById(R.id.next).isEnabled());
        // Four dots, 1-2-3-5, are accepted and next becomes enabled.
        draw(set, "1235");
        assertEquals("Pattern saved.", message(set));
        assertTrue(set.findViewById(R.id.next).isEnabled());
        set.findViewById(R.id.next).performClick();

        Activity_Confirm_Pattern confirm = open(Activity_Confirm_Pattern.class, started(Activity_Confirm_Pattern.class));
        // 1478 differs from 1235, so confirmation fails and save stays disabled.
        draw(confirm, "1478");
        assertEquals("Pattern do not match try again.", message(confirm));
        assertFalse(confirm.findViewById(R.id.save).isEnabled());
        draw(confirm, "1235");
        assertTrue(confirm.findViewById(R.id.save).isEnabled());
        confirm.findViewById(R.id.save).performClick();

        Prefs prefs = new Prefs(app);
        assertEquals("1235", prefs.getCorrectPattern());
        // Saving stores the pattern string and records pattern as the security type.
        assertEquals("pattern", prefs.getString(Prefs.SECURITY_KEY, ""));
        // The first-time flow then moves to PIN setup with type 0; the default of -1 makes a
        // missing extra fail.
        assertEquals(0, started(PinCodeActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void recheckWithTheStoredPatternReplacesItWithNoPinStep() {
        // A pattern stored beforehand lets the unlock screen accept 1235.
        new Prefs(app).setCorrectPattern("1235");
        open(HomeActivity.class, null).findViewById(R.id.viewChangePassword).performClick();
        Activity_unlock_pattern unlock = open(Activity_unlock_pattern.class, started(Activity_unlock_pattern.class));
        draw(unlock, "1235");
        Intent setIntent = started(Activity_Set_Pattren.class);
        // type 2 marks a change rather than a first setup; the default of 0 makes a missing extra
        // fail.
        assertEquals(2, setIntent.getIntExtra("type", 0));

        Activity_Set_Pattren set = open(Activity_Set_Pattren.class, setIntent);
        draw(set, "7895");
        set.findViewById(R.id.next).performClick();
        Activity_Confirm_Pattern confirm = open(Activity_Confirm_Pattern.class, started(Activity_Confirm_Pattern.class));
        draw(confirm, "7895");
        confirm.findViewById(R.id.save).performClick();

        assertEquals("7895", new Prefs(app).getCorrectPattern());
        // In change mode, saving starts nothing, so there is no PIN step, and the confirm screen
        // finishes itself.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void backAndClearReturnToTheIntroOnlyInTheFirstTimeFlow() {
        // FIRST_TIME_KEY true selects the first-time behaviour of clear and back.
        Intent first = new Intent(app, Activity_Set_Pattren.class).putExtra(Prefs.FIRST_TIME_KEY, true);
        open(Activity_Set_Pattren.class, first).findViewById(R.id.clear).performClick();
        started(SetPatternActivity.class);
        // Without the extra, back only leaves the screen; nothing new is started.
        open(Activity_Set_Pattren.class, null).onBackPressed();
        assertNull(shadowOf(app).getNextStartedActivity());

        new Prefs(app).setCorrectPattern("1235");
        // setClass retargets the same intent object, so its FIRST_TIME_KEY extra is kept.
        Activity_Confirm_Pattern confirm = open(Activity_Confirm_Pattern.class, first.setClass(app, Activity_Confirm_Pattern.class));
        confirm.findViewById(R.id.back).performClick();
        started(SetPatternActivity.class);
        // Going back from confirmation in the first-time flow resets the stored pattern to "0".
        assertEquals("0", new Prefs(app).getCorrectPattern());
        open(Activity_Confirm_Pattern.class, null).onBackPressed();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
