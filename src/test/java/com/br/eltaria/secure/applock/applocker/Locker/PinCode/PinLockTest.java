/*
 * Checks PinCodeActivity as the app reaches it: after the first pattern is confirmed, from Home's
 * change-PIN button, and from the pattern lock screen's PIN button. The PIN itself lives in the
 * PinController held by the PinCodeManager singleton, so tests set and check it through
 * controller() rather than through the screen. Helpers pop the next started intent from the shadow
 * application, read the step label, type digits on the keyboard view and detect the wrong-PIN
 * shake as a single keyboard animation. The type extra picks the screen's mode: 2 for a change and
 * 4 for an unlock.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_Confirm_Pattern;
import com.br.eltaria.secure.applock.SharedFiles.Activity_Set_Pattren;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.SharedFiles.MaterialLockView;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.activities.SetPatternActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinController;
import com.br.eltaria.secure.applock.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** Creating, changing and unlocking with a PIN on PinCodeActivity, reached as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static PinController controller() {
        return PinCodeManager.getInstance().getController();
    }

    /**
     * Null when nothing was started, so a test can assert that a step opened no screen.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Asserts the popped intent targets PinCodeActivity and builds the screen from that same
     * intent, so its extras pick the mode just as in the app.
     */
    private PinCodeActivity openedPinScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PinCodeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PinCodeActivity.class, intent).setup().get();
    }

    private static String step(Activity pin) {
        return ((TextView) pin.findViewById(R.id.pin_code_step_textview)).getText().toString();
    }

    private static void press(Activity pin, String digits) {
        Ui.pressPin(pin.findViewById(R.id.pin_code_keyboard_view), digits);
    }

    /** The shake of a wrong PIN; cleared so that the next one can be seen. */
    private static boolean shook(Activity pin) {
        // The cast picks the View overload of shadowOf for the generic findViewById result.
        ShadowView keyboard = shadowOf((View) pin.findViewById(R.id.pin_code_keyboard_view));
        // Exactly one animation counts as a shake; clearing afterwards keeps one failure from
        // being counted again by the next call.
        boolean shook = keyboard.getAnimations().size() == 1;
        keyboard.clearAnimations();
        return shook;
    }

    /**
     * Stores pattern 1235 and PIN 1234, opens the pattern lock screen in the given mode and
     * presses its PIN button, which must finish the lock screen as the PIN screen opens; 1235 also
     * serves below as a wrong PIN.
     */
    private PinCodeActivity pinFromLockScreen(int mode) {
        new Prefs(app).setCorrectPattern("1235");
        controller().setPinCode("1234");
        Activity lock = Robolectric.buildActivity(Activity_unlock_pattern.class, new Intent(app, Activity_unlock_pattern.class).putExtra("type", mode)).setup().get();
        lock.findViewById(R.id.pin_code).performClick();
        assertTrue(lock.isFinishing());
        return openedPinScreen();
    }

    private PinCodeActivity pinAfterFirstPattern() {
        // The temp pattern key holds the first drawing, so drawing the same 1235 on the confirm
        // screen and saving moves on to PIN creation.
        new Prefs(app).putString(Prefs.TEMP_PATTERN_KEY, "1235");
        Activity confirm = Robolectric.buildActivity(Activity_Confirm_Pattern.class, new Intent(app, Activity_Confirm_Pattern.class).putExtra("type", 0)).setup().get();
        Ui.drawPattern((MaterialLockView) confirm.findViewById(R.id.pattern), "1235");
        confirm.findViewById(R.id.save).performClick();
        return openedPinScreen();
    }

    @Test
    public void firstSetupCreatesPinThenConfirmsItAndOpensHome() {
        PinCodeActivity pin = pinAfterFirstPattern();
        assertEquals("Create a 4-digit PIN", step(pin));
        press(pin, "1234");
        assertEquals("Confirm your 4-digit PIN", step(pin));
        // The lock stays off after the first entry; nothing is saved until the confirmation
        // matches.
        assertFalse(controller().isLockEnabled());
        press(pin, "1234");
        // Only the second matching entry saves the PIN, opens Home and finishes the PIN screen.
        assertTrue(controller().checkPin("1234"));
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void aDifferentConfirmationShakesAndStoresNothing() {
        PinCodeActivity pin = pinAfterFirstPattern();
        press(pin, "1234");
        // A mismatched confirmation shakes and stays on the confirm step, saving and starting
        // nothing.
        press(pin, "4321");
        assertTrue(shook(pin));
        assertEquals("Confirm your 4-digit PIN", step(pin));
        assertFalse(controller().isLockEnabled());
        assertFalse(pin.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void changePinFromHomeAsksTheCurrentPinThenANewOneTwice() {
        // An existing PIN makes Home's change-PIN button open the PIN screen at the current-PIN
        // step.
        controller().setPinCode("1111");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.viewChangePin).performClick();
        PinCodeActivity pin = openedPinScreen();
        assertEquals("Enter your current 4-digit PIN", step(pin));
        press(pin, "1111");
        assertEquals("Create a 4-digit PIN", step(pin));
        // The new PIN is typed twice; afterwards only 2222 passes the check and 1111 no longer
        // does.
        press(pin, "2222");
        press(pin, "2222");
        assertTrue(pin.isFinishing());
        assertTrue(controller().checkPin("2222"));
        assertFalse(controller().checkPin("1111"));
    }

    @Test
    public void changePinWithoutAPinAsksToEnableTheLock() {
        // No PIN is set here, so the button shows a toast instead of starting a screen.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.viewChangePin).performClick();
        Ui.idle();
        assertEquals("Please enable lock first", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void lockScreenPinButtonUnlocksToHome() {
        PinCodeActivity pin = pinFromLockScreen(4);
        assertEquals("Enter your 4-digit PIN", step(pin));
        press(pin, "1234");
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void wrongPinsShakeAndTheCurrentPinIsCheckedBeforeAChange() {
        PinCodeActivity pin = pinFromLockScreen(4);
        press(pin, "9999");
        assertTrue(shook(pin));
        // 1235 is the stored pattern, not the PIN, and is refused like any other wrong value.
        press(pin, "1235");
        assertTrue(shook(pin));
        assertEquals("Enter your 4-digit PIN", step(pin));
        assertFalse(pin.isFinishing());

        // A change-mode screen built directly also refuses a wrong current PIN and stays on the
        // same step.
        PinCodeActivity change = Robolectric.buildActivity(PinCodeActivity.class, new Intent(app, PinCodeActivity.class).putExtra("type", 2)).setup().get();
        press(change, "4321");
        assertTrue(shook(change));
        assertEquals("Enter your current 4-digit PIN", step(change));
        assertNull(nextStarted());
    }

    @Test
    public void unlockForAPatternChangeOpensPatternSetupAndThePatternKeyGoesBack() {
        // Mode 2 from the lock screen means a pattern change: the right PIN opens
        // Activity_Set_Pattren, again with type 2.
        PinCodeActivity pin = pinFromLockScreen(2);
        press(pin, "1234");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Set_Pattren.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));

        pin = pinFromLockScreen(4);
        // The pattern key on the PIN screen goes back to the pattern lock screen and finishes the
        // PIN screen.
        pin.findViewById(R.id.pattern).performClick();
        assertEquals(Activity_unlock_pattern.class.getName(), nextStarted());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void unlockWithoutAStoredPatternOpensPatternSetup() {
        controller().setPinCode("1234");
        // No pattern is stored in this test, so a correct PIN opens pattern setup instead of Home;
        // both the type and ACTION_TYPE_KEY extras are 4.
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class, new Intent(app, PinCodeActivity.class)
                .putExtra("type", 4).putExtra(Prefs.ACTION_TYPE_KEY, 4)).setup().get();
        press(pin, "1234");
        assertEquals(SetPatternActivity.class.getName(), nextStarted());
    }

    @Test
    public void aBaseLockActivityResumedWithAPinSetOpensThePinScreen() {
        // Without a PIN a base lock activity starts nothing; once a PIN is set, bringing one up
        // starts the PIN screen in unlock mode 4.
        Robolectric.buildActivity(BaseLockActivity.class).setup();
        assertNull(nextStarted());
        controller().setPinCode("1234");
        Robolectric.buildActivity(BaseLockAppCompatActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PinCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("type", 0));
    }
}
