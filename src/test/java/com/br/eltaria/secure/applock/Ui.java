/*
 * Test helpers that turn a dot string into one synthetic touch stroke on a MaterialLockView and a
 * digit string into PIN key clicks. Each then runs the main looper, so the app's posted reactions
 * happen before the assertions. ReopenClicks is a Robolectric lifecycle plugin that reopens
 * ButterKnife's click gate before each test.
 */
package com.br.eltaria.secure.applock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.br.eltaria.secure.applock.SharedFiles.MaterialLockView;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** What a user does with a finger, for the tests: draws a pattern, presses PIN keys. */
public final class Ui {
    /**
     * Indexed by digit: '0' maps to index 0 and '7' to index 7.
     */
    private static final int[] PIN_KEYS = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2,
            R.id.pin_code_button_3, R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6,
            R.id.pin_code_button_7, R.id.pin_code_button_8, R.id.pin_code_button_9};

    private Ui() {
    }

    /** Draws the dots in order on a laid-out lock view; the dots are numbered 1 to 9, row by row. */
    public static void drawPattern(MaterialLockView view, String dots) {
        // A view that has not been laid out has width 0, which would put every dot at 0,0; a 600
        // by 600 layout puts the dot centres at 100, 300 and 500.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 600, 600);
        }
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            int cell = dots.charAt(i) - '1';
            // Column and row select odd sixths. Dot 5 is cell 4, in column 1 and row 1, so x =
            // 600*3/6 = 300 and y = 300.
            float x = view.getWidth() * (cell % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cell / 3 * 2 + 1) / 6f;
            // All events share one down time and form one gesture: the first dot is the down, and
            // the rest are moves.
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // The up is sent at the last dot. A one-dot string gives a down and an up at the same
            // point; an empty string sends nothing.
            if (i == dots.length() - 1) touch(view, down, MotionEvent.ACTION_UP, x, y);
        }
        // Runs what the view and activities posted in reaction to the stroke.
        idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Dispatch is synchronous, so the event can be recycled right after.
        event.recycle();
    }

    /** Presses the digits on the PIN keyboard under root, then lets the check run (ripple end or 150 ms). */
    public static void pressPin(View root, String digits) {
        for (char c : digits.toCharArray()) {
            // A character outside 0-9 indexes outside the array and throws.
            root.findViewById(PIN_KEYS[c - '0']).performClick();
        }
        // Advances the clock by 500 ms, which covers the 150 ms delay and runs everything posted
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Before each test (META-INF/services): ButterKnife shuts its static click gate on a click and
     * reopens it from the main looper, which Robolectric empties between tests; reopen it here.
     */
    public static final class ReopenClicks implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            if (Looper.getMainLooper() == null) return; // first test: the gate is not made yet
            try {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                // The field is static, so the target object is null.
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field makes every test fail loudly instead of leaving
                // clicks blocked.
                throw new IllegalStateException(e);
            }
        }
    }
}
