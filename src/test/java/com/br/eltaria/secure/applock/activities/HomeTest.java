/*
 * Checks HomeActivity's buttons, navigation drawer and back handling, and the ExitActivity it
 * opens for a result. The field initializer builds a new home screen for every test, so no test
 * sees another's clicks or drawer state. click performs a click and pops the next started intent,
 * and screen reduces that intent to its target class name. The exit flow is traced both ways: the
 * exit screen's result code is fed back to home through receiveResult, and only the quit button's
 * result makes home finish.
 */
package com.br.eltaria.secure.applock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.applocker.activities.OtherApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home's buttons and drawer, and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws when the click started nothing, so a dead button fails the test instead of comparing
     * null.
     */
    private String screen(int id) {
        return click(home, id).getComponent().getClassName();
    }

    @Test
    public void itemsOpenTheirScreens() {
        assertEquals(OtherApplication.class.getName(), screen(R.id.appLocker));
        assertEquals(SecureCallSettingsActivity.class.getName(), screen(R.id.secureCall));
        assertEquals(AdvanceActivity.class.getName(), screen(R.id.setting));
        // The drawer's settings entry and the main settings button both lead to AdvanceActivity.
        assertEquals(AdvanceActivity.class.getName(), screen(R.id.viewSettings));
        // Changing the password first asks for the current pattern on the unlock screen with type
        // 2; the default 4 makes a missing extra fail.
        Intent recheck = click(home, R.id.viewChangePassword);
        assertEquals(Activity_unlock_pattern.class.getName(), recheck.getComponent().getClassName());
        assertEquals(2, recheck.getIntExtra("type", 4));
    }

    @Test
    public void drawerLinksOpenStoreShareAndPolicy() {
        String pkg = home.getPackageName();
        // Each drawer link is a view intent and is compared by its data URI; rate and more-apps
        // use market URIs built from this package's name.
        assertEquals(home.getString(R.string.privacy_policy_url), click(home, R.id.viewPrivacy).getDataString());
        assertEquals("market://details?id=" + pkg, click(home, R.id.viewRateUs).getDataString());
        assertEquals("market://search?q=pub:Blue+Ray+Apps", click(home, R.id.viewMoreApps).getDataString());
        Intent chooser = click(home, R.id.viewShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, and its text carries the
        // store's web link for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("You Can Download It From Here \nhttps://play.google.com/store/apps/details?id=" + pkg,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheWebPageWithoutAStoreApp() {
        // A browser is registered for the web URL only and activity checking is turned on, so
        // starting an intent nothing handles fails; with no handler for the market URI, the rate
        // link must end on the web page.
        String web = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(home.getApplication()).checkActivities(true);
        assertEquals(web, click(home, R.id.viewRateUs).getDataString());
    }

    @Test
    public void drawerClosesOnItemAndOnBack() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation; back must close the drawer and start nothing, rather than open
        // the exit screen.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        drawer.openDrawer(GravityCompat.START, false);
        click(home, R.id.viewRateUs);
        // Picking a drawer item also closes the drawer.
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
    }

    /** Lets the drawer's slide run to its end. */
    private static DrawerLayout settled(DrawerLayout drawer) {
        // Advancing the main looper a second and calling computeScroll carries the drawer's slide
        // to its end, so isDrawerOpen reports the final state rather than a mid-slide one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Ui.idle();
        return drawer;
    }

    @Test
    public void quitAndBackOpenExitWhereQuitFinishesHome() {
        // With the drawer closed, back opens ExitActivity for a result instead of finishing home.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Intent exitIntent = click(home, R.id.viewQuit);
        // The exit screen is built from the intent home started, so its result can be routed back
        // to home through that same intent.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        // The exit screen's rate button opens the store page and leaves the exit screen open.
        assertEquals("market://details?id=" + home.getPackageName(), click(exit, R.id.ratus).getDataString());
        assertFalse(exit.isFinishing());
        click(exit, R.id.cancel);
        assertTrue(exit.isFinishing());
        // Cancel finishes the exit screen with a result that leaves home running.
        shadowOf(home).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertFalse(home.isFinishing());

        // A second exit screen from the same intent: this time quit's result makes home finish.
        exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        click(exit, R.id.quit);
        shadowOf(home).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}
