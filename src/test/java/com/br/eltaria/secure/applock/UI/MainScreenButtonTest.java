/*
 * Robolectric checks that compound buttons on the splash and home screens carry a caption in their
 * R.id.text child and an icon in their R.id.icon child. assertButton reads both from inside the
 * button found by its id.
 */
package com.br.eltaria.secure.applock.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The round buttons of the splash and home screens show the icon and caption their layout gives them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenButtonTest {
    private static void assertButton(Activity screen, int id, int icon, String caption) {
        View button = screen.findViewById(id);
        assertEquals(caption, ((TextView) button.findViewById(R.id.text)).getText().toString());
        // The shadow drawable records the resource id it was loaded from, so the icon is compared
        // by id rather than by pixels.
        assertEquals(icon, shadowOf(((ImageView) button.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void splashAndHomeButtonsShowTheirIconAndCaption() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertButton(splash, R.id.LetMeIn, R.drawable.icon, "Let me in");
        // Home is built on its own, with no intent, independent of the splash above.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertButton(home, R.id.appLocker, android.R.drawable.ic_lock_lock, "App Locker");
        assertButton(home, R.id.setting, android.R.drawable.ic_menu_preferences, "Settings");
    }
}
