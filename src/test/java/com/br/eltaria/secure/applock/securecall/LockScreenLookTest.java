/*
 * Robolectric tests that the lock screen look chosen in Background_Setting is stored in the
 * BitmapUtils.appTag preferences. They also check that Preview, Activity_unlock_pattern and the
 * Secure_Lock_Service overlay show that look. press finds a settings view by its text, clicks it
 * and returns the activity it started, if any, while picker returns the dialog a press opened. A
 * colour pick stores the colour and clears defaultTheme; a wallpaper tap stores the drawable id
 * and sets defaultTheme, and Preview reads the same backgroundKey either way.
 */
package com.br.eltaria.secure.applock.securecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.applocker.Services.Secure_Lock_Service;
import com.br.eltaria.secure.applock.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Background_Setting's colours, Chose_image's wallpapers and Preview and the lock screens showing them. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenLookTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh settings screen.
     */
    private final Background_Setting settings = Robolectric.buildActivity(Background_Setting.class).setup().get();
    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = settings.getSharedPreferences(BitmapUtils.appTag, 0);

    private Intent press(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches contained text case-insensitively, and the first match is
        // clicked.
        settings.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Ui.idle();
        // Returns null when the click started nothing.
        return shadowOf(settings).getNextStartedActivity();
    }

    private ViewGroup picker(String text) {
        press(text);
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Native graphics make GradientDrawable colours and drawn pixels real, which the swatch colour
     * and the getPixel checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedColoursAreStoredAndPreviewShowsThem() {
        ViewGroup picker = picker("Background colour");
        // The colour is read from swatch 30's own background rather than written into the test.
        View swatch = picker.getChildAt(30);
        int background = ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
        swatch.performClick();
        assertEquals(background, prefs.getInt(BitmapUtils.backgroundKey, 0));
        assertFalse(prefs.getBoolean(BitmapUtils.defaultTheme, true));

        picker("Font colour");
        // Confirming the font picker without tapping a swatch stores black.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(Color.BLACK, prefs.getInt(BitmapUtils.fontColorKey, 0));

        Preview preview = open(press("Preview"), Preview.class);
        // Preview reads both stored colours: the font colour on the caller name and the background
        // colour on the layout.
        assertEquals(Color.BLACK, ((TextView) preview.findViewById(R.id.callerName)).getCurrentTextColor());
        assertEquals(background, ((ColorDrawable) preview.findViewById(R.id.mainLayou).getBackground()).getColor());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());

        // the PIN button on the lock screen and on the overlay lock: its outline and word in the font colour
        new Prefs(settings).setCorrectPattern("1235");
        Button onScreen = Robolectric.buildActivity(Activity_unlock_pattern.class).setup().get().findViewById(R.id.pin_code);
        ServiceController<Secure_Lock_Service> overlay = Robolectric.buildService(Secure_Lock_Service.class).create();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(settings.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View lock = windows.get(windows.size() - 1);
        // The same checks run on the unlock activity's button and on the overlay's button.
        for (Button pin : new Button[]{onScreen, lock.findViewById(R.id.pin_code)}) {
            assertEquals(Color.BLACK, pin.getCurrentTextColor());
            // Only the background is drawn, into a bitmap the size of the button, so the text
            // doesn't affect the pixels.
            Bitmap drawn = Bitmap.createBitmap(pin.getWidth(), pin.getHeight(), Bitmap.Config.ARGB_8888);
            pin.getBackground().setBounds(0, 0, pin.getWidth(), pin.getHeight());
            pin.getBackground().draw(new Canvas(drawn));
            // Row 1 lies on the top stroke, while the centre must stay clear.
            assertEquals(Color.BLACK, drawn.getPixel(pin.getWidth() / 2, 1)); // the outline
            assertEquals(Color.TRANSPARENT, drawn.getPixel(pin.getWidth() / 2, pin.getHeight() / 2)); // the word shows
        }
        // Destroying the service closes its overlay window.
        overlay.destroy();
    }

    @Test
    public void tappedWallpaperIsStoredMarkedAndPreviewed() {
        Chose_image chooser = open(press("Default wallpapers"), Chose_image.class);
        RecyclerView grid = chooser.findViewById(R.id.recycler_view);
        // There are ten wallpapers, and adapter position 3 is the fourth one, wallpaper_pre4.
        assertEquals(10, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image).performClick();
        assertEquals("Wallpaper Selected", ShadowToast.getTextOfLatestToast());
        // A wallpaper stores its drawable id under the same key a colour uses, with defaultTheme
        // true to tell the two apart.
        assertEquals(R.drawable.wallpaper_pre4, prefs.getInt(BitmapUtils.backgroundKey, 0));
        assertTrue(prefs.getBoolean(BitmapUtils.defaultTheme, false));

        // A new chooser reads the stored choice back and frames it in colorPrimary, while the
        // other frames are white.
        grid = Robolectric.buildActivity(Chose_image.class).setup().get().findViewById(R.id.recycler_view);
        assertEquals(settings.getColor(R.color.colorPrimary), frameColour(grid, 3));
        assertEquals(Color.WHITE, frameColour(grid, 0));
        // scrolled down a row, another tap moves the mark; a second tap on it keeps it
        grid.scrollBy(0, grid.getChildAt(0).getHeight());
        // Two taps on position 4 move the mark there and leave it there.
        for (int tap = 0; tap < 2; tap++) grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.image).performClick();
        assertEquals(Color.WHITE, frameColour(grid, 3));
        assertEquals(settings.getColor(R.color.colorPrimary), frameColour(grid, 4));
        // Tapping 3 again makes pre4 the stored wallpaper for the Preview check.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image).performClick();

        Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
        // Drawables are compared by constant state because each getDrawable call returns a new
        // instance.
        assertEquals(settings.getDrawable(R.drawable.wallpaper_pre4).getConstantState(),
                preview.findViewById(R.id.mainLayou).getBackground().getConstantState());
    }

    private static int frameColour(RecyclerView grid, int position) {
        return ((ColorDrawable) grid.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    @Test
    public void homeArrowFinishes() {
        // The up arrow finishes the screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
