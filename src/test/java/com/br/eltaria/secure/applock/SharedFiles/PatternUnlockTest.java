/*
 * Robolectric tests of the unlock path, with pattern 1235 stored before each test. Let me in goes
 * straight home, and the lock screen applies custom colors. A wrong pattern marks a dot red, the
 * right one opens home, and the lock view fills in dots that a stroke passes over. nextStarted
 * reads the launch queue, and lockScreen builds a fresh lock activity with no intent.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.activities.SplashActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** With a pattern stored: the way in from the splash, and the lock screen Activity_unlock_pattern. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternUnlockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Prefs prefs = new Prefs(app);

    @Before
    public void storePattern() {
        prefs.setCorrectPattern("1235");
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, so a test can assert that no launch happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    private Activity_unlock_pattern lockScreen() {
        return Robolectric.buildActivity(Activity_unlock_pattern.class).setup().get();
    }

    @Test
    public void letMeInGoesHomeAfterTheInterstitial() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.LetMeIn).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongPatternIsShownInRedAndTheStoredOneOpensHome() {
        // Turning the default theme off makes the stored background and font colors take effect.
        prefs.putBoolean(BitmapUtils.defaultTheme, false);
        prefs.putInt(BitmapUtils.backgroundKey, Color.DKGRAY);
        prefs.putInt(BitmapUtils.fontColorKey, Color.YELLOW);
        Activity_unlock_pattern lock = lockScreen();
        TextView message = lock.findViewById(R.id.callerName);
        assertEquals(Color.YELLOW, message.getCurrentTextColor());
        assertEquals(Color.DKGRAY, ((ColorDrawable) lock.findViewById(R.id.main_layout).getBackground()).getColor());

        MaterialLockView view = lock.findViewById(R.id.pattern);
        Ui.drawPattern(view, "1478");
        assertEquals("Wrong Pattern. Try again.", message.getText().toString());
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // After the 600 by 600 layout from drawPattern, (100, 100) is the centre of dot 1, which
        // the wrong stroke passed through.
        int dot = picture.getPixel(view.getWidth() / 6, view.getHeight() / 6);
        // The hex value serves as the failure message; red above 200 with blue below 100 counts as
        // a red dot.
        assertTrue(Integer.toHexString(dot), Color.red(dot) > 200 && Color.blue(dot) < 100);
        // A wrong pattern starts nothing.
        assertNull(nextStarted());

        Ui.drawPattern(view, "1235");
        assertEquals(HomeActivity.class.getName(), nextStarted());
    }

    /** The view takes the dots a stroke crosses, once each, and still hands touches to a touch listener. */
    @Test
    public void aStrokeTakesTheDotsItCrossesOnlyOnce() {
        prefs.setCorrectPattern("1236987");
        // 1397 passes over 2 between 1 and 3, over 6 between 3 and 9, and over 8 between 9 and 7.
        // The view therefore records 1236987, which matches the stored pattern.
        Ui.drawPattern((MaterialLockView) lockScreen().findViewById(R.id.pattern), "1397");
        assertEquals(HomeActivity.class.getName(), nextStarted());

        Activity_Set_Pattren set = Robolectric.buildActivity(Activity_Set_Pattren.class).setup().get();
        MaterialLockView view = set.findViewById(R.id.pattern);
        TextView message = set.findViewById(R.id.pattern_message);
        // A bare down event at the corner reaches the screen's touch listener, which shows the
        // prompt.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("Release finger when finished.", message.getText().toString());
        // The stroke goes 1-2-3 and then back over 2 and 1, which are already taken; only three
        // dots count, so the four-dot error shows.
        Ui.drawPattern(view, "12321");
        assertEquals("You need to connect at least four dots. Try again.", message.getText().toString());
        assertFalse(set.findViewById(R.id.next).isEnabled());
    }
}
