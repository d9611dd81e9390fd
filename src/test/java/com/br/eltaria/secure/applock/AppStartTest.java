/*
 * A Robolectric test that finds the launcher activity from the manifest, runs it through setup,
 * and prints its title and visible texts. It checks the title and the Let me in caption. It then
 * lays the window out at 480 by 800, draws it into a bitmap and writes the bitmap as a PNG under
 * target. Native graphics mode makes the drawing produce real pixels.
 */
package com.br.eltaria.secure.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher does; also the README's start command, which prints the screen and saves its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void appStartsOnTheSplashScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application that Robolectric created must be the same object that MyApplication
        // exposes as its instance.
        assertSame(app, MyApplication.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than being named here, so the test follows
        // whatever the manifest marks as the launcher; setup drives the activity to a resumed,
        // visible state.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Toolbar toolbar = splash.findViewById(R.id.toolbar);
        List<String> texts = new ArrayList<>();
        // Walks the whole decor view, so texts from the toolbar and the content are collected in
        // depth-first order.
        collectTexts(splash.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + splash.getClass().getSimpleName() + "\nTitle: " + toolbar.getTitle() + "\nTexts: " + texts);
        assertEquals(app.getString(R.string.app_name), toolbar.getTitle());
        assertEquals("Let me in", ((TextView) splash.findViewById(R.id.LetMeIn).findViewById(R.id.text)).getText().toString());

        View root = splash.getWindow().getDecorView();
        // Exact specs force a size of 480 by 800 pixels whatever the layout params say, and layout
        // must follow measure before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/splash.png");
        // mkdirs creates target when it is missing; the path is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only views that are shown and hold non-empty text count; hidden or blank ones are
        // skipped, but their children are still visited.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
