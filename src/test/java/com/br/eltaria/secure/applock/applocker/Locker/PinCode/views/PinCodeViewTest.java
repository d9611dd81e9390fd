/*
 * Checks PinCodeView on its own, with PIN 1234 in the shared controller and a listener that
 * records each callback as a string in calls. A full four-digit entry is checked against the
 * stored PIN and reported with the running count of failures, after which the entry starts empty
 * again. The clear keys edit an entry before it is complete, and the pattern key reports a switch
 * instead of a check.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.PinCodeListener;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN overlay of the app and call lock, and the keyboard it is typed on. */
@RunWith(RobolectricTestRunner.class)
public class PinCodeViewTest {
    private final List<String> calls = new ArrayList<>();
    private PinCodeView view;

    @Before
    public void setUp() {
        PinCodeManager.getInstance().getController().setPinCode("1234");
        view = new PinCodeView(RuntimeEnvironment.getApplication());
        view.setPinCodeInterface(new PinCodeListener() {
            @Override
            public void onSwitchToPattern() {
                calls.add("pattern");
            }

            @Override
            public void onPinFailed(int failCount) {
                calls.add("failed " + failCount);
            }

            @Override
            public void onPinSuccess(int failCount) {
                calls.add("success " + failCount);
            }
        });
    }

    private void click(int key) {
        view.findViewById(key).performClick();
    }

    @Test
    public void rightPinCallsSuccessAndWrongOnesFailureWithTheRunningCount() {
        Ui.pressPin(view, "1111");
        Ui.pressPin(view, "4321");
        Ui.pressPin(view, "1234");
        // Success does not reset the count: two wrong entries and then the right one give failed
        // 1, failed 2, success 2.
        assertEquals(asList("failed 1", "failed 2", "success 2"), calls);
    }

    @Test
    public void keysAppendClearRemovesTheLastAndClearAllEmpties() {
        // 129 then clear leaves 12, and 34 completes 1234 for the first success; 99 is wiped by
        // clear-all, so the next 1234 succeeds again with the count still 0.
        Ui.pressPin(view, "129");
        click(R.id.pin_code_button_clear);
        Ui.pressPin(view, "34");
        Ui.pressPin(view, "99");
        click(R.id.pin_code_button_clear_all);
        Ui.pressPin(view, "1234");
        click(R.id.pattern);
        assertEquals(asList("success 0", "success 0", "pattern"), calls);
    }

    @Test
    public void aFullPinIsCheckedOnceWhenTheKeyRippleEnds() {
        Ui.pressPin(view, "123");
        click(R.id.pin_code_button_4);
        ((KeyboardButtonView) view.findViewById(R.id.pin_code_button_4)).onComplete(null);
        assertEquals(asList("success 0"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(asList("success 0"), calls);
    }
}
