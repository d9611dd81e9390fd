/*
 * Drives the ad and promo library through Robolectric as an app would, against a local PromoServer
 * that serves the same two-promo JSON list as both its all-apps and hot-apps feed. Class setup
 * starts that server and points AdsTask.BASE_URL_PROPERTY at it before any test can start a load,
 * and class teardown stops it and restores the property. Each test installs OWNED first, so
 * screens are checked for showing FRESH and, where they filter, for hiding OWNED. Responses arrive
 * on the main looper, so tests poll with waitFor and find views by their text with views and text.
 * Static LwInterstitialHelper state carries over between tests unless tearDown resets it.
 */
package com.lw.internalmarkiting.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.br.eltaria.secure.applock.activities.SplashActivity;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.RequestProvider;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.ui.activities.HotAppsActivity;
import com.lw.internalmarkiting.ui.activities.InterstitialActivity;
import com.lw.internalmarkiting.ui.view.GlideHelper;
import com.lw.internalmarkiting.ui.view.HotPromoView;
import com.lw.internalmarkiting.ui.view.InternalPromoView;
import com.lw.internalmarkiting.ui.view.InterstitialDialog;
import com.lw.internalmarkiting.ui.view.MediumNativeAdView;
import com.lw.internalmarkiting.ui.view.NativeAdContainerView;
import com.lw.internalmarkiting.ui.view.NativeAdMediaView;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import promoserver.PromoServer;

/** The ads and promo library as its callers use it, with the promo server stand-in on loopback: two promos, the second installed. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPromosTest {
    /**
     * OWNED is installed in setUp and FRESH never is, so a screen that hides installed apps must
     * show only FRESH.
     */
    private static final String FRESH = "com.promo.fresh", OWNED = "com.promo.owned";
    /**
     * Shared by all tests and started once; its getClicks list records every click report, which
     * assertClickReported reads.
     */
    private static PromoServer server;
    /**
     * Holds what System.setProperty returned, which is null when the property was unset, so
     * stopServer can put things back exactly.
     */
    private static String savedBase;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        Path dir = Files.createTempDirectory("promo");
        // The JSON is built by hand as "[" + fresh object + "," + owned object + "]", so FRESH is
        // always the first entry.
        String list = "[" + promo(FRESH, "Fresh Promo", "Fresh Dev") + "," + promo(OWNED, "Owned Promo", "Owned Dev") + "]";
        Files.write(dir.resolve("all.json"), list.getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("hot.json"), list.getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed, and the base URL is read back from the server rather than built here.
        server = new PromoServer(0, dir.resolve("all.json"), dir.resolve("hot.json"));
        // This must happen before anything starts AdsTask, or requests would go to whatever base
        // URL was set before.
        savedBase = System.setProperty(AdsTask.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    /**
     * Plain concatenation with no escaping, so the arguments must hold no quotes or backslashes;
     * the icon is an android.resource URI, so the image loads from the app's own drawable.
     */
    private static String promo(String pkg, String name, String account) {
        return "{\"packageName\":\"" + pkg + "\",\"name\":\"" + name + "\",\"accountName\":\"" + account
                + "\",\"icon\":\"android.resource://com.br.eltaria.secure.applock/drawable/icon\"}";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing rather than setting null matters: System.setProperty rejects a null value, and
        // later classes in the same JVM expect the property to be absent again.
        if (savedBase == null) System.clearProperty(AdsTask.BASE_URL_PROPERTY);
        else System.setProperty(AdsTask.BASE_URL_PROPERTY, savedBase);
    }

    @Before
    public void setUp() {
        // Robolectric gives each test a new Application, so the install below is repeated for
        // every test.
        app = RuntimeEnvironment.getApplication();
        PackageInfo owned = new PackageInfo();
        owned.packageName = OWNED;
        // The shadow package manager is how OWNED counts as installed; FRESH stays unknown to it.
        shadowOf(app.getPackageManager()).installPackage(owned);
    }

    /** The next test's app start loads the promos again, as a new process would. */
    @After
    public void tearDown() {
        // The always-true filter cancels every queued Volley request, so a late answer from this
        // test cannot land in the next one.
        RequestProvider.getRequest(app).cancelAll(request -> true);
        LwInterstitialHelper.isLoaded = false;
    }

    @Test
    public void appStartsWithPromoServer() {
        // setup() runs the activity through create, start and resume; the test expects the splash
        // to stay up and its start to begin the promo load awaited below.
        assertFalse(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        // Two, not one: promoApps keeps the installed OWNED too, so filtering happens later, when
        // a promo is shown.
        waitFor(() -> LwInterstitialHelper.promoApps.size() == 2);
    }

    @Test
    public void adStandInsNeverFillAndCloseAtOnce() {
        AtomicInteger closed = new AtomicInteger();
        // Both listeners are called before showAd returns, as no ad ever fills, so a count of 2
        // means each was called exactly once and at once.
        InterstitialHelper.showAd(closed::incrementAndGet);
        VideoAdHelper.showAd(closed::incrementAndGet);
        assertEquals(2, closed.get());
        // the system starts the app's declared providers (Robolectric does not): ProcessLifecycleOwner
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        // Checked before and after building an activity to prove the app-open failure is logged
        // only once an activity starts after the provider is set up.
        assertFalse(logged("onAppOpenAdFailedToLoad"));
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(logged("onAppOpenAdFailedToLoad"));
        // No ad screen is started and no dialog shown, since nothing filled.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        // With no ad the native views add no children, yet the layout below still inflates and
        // keeps its ad_view id, so callers' findViewById still works.
        assertEquals(0, new NativeAdContainerView(activity).getChildCount());
        assertEquals(0, new MediumNativeAdView(activity).getChildCount());
        assertEquals(0, new NativeAdMediaView(activity).getChildCount());
        assertNotNull(View.inflate(activity, R.layout.layout_native_ad_container, null).findViewById(R.id.ad_view));
    }

    @Test
    public void lwInterstitialShowsThePromoNotInstalledAndClosesToTheListener() {
        // The first wait covers the load started with the app itself; after init, the second
        // expects the count to be two again.
        waitFor(() -> LwInterstitialHelper.promoApps.size() == 2);
        LwInterstitialHelper.init(); // a second start loads them again
        waitFor(() -> LwInterstitialHelper.promoApps.size() == 2);
        AtomicInteger closed = new AtomicInteger();
        // showAd does not call the listener here; it starts InterstitialActivity, which the shadow
        // application records instead of launching.
        LwInterstitialHelper.showAd(closed::incrementAndGet);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch recorded intents, so the activity is built from the captured
        // intent to see what the user would see.
        Activity ad = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        View root = ad.findViewById(android.R.id.content);
        // The icon is taken as the first ImageView with no id, which skips the close button with
        // iv_close and depends on the layout's order.
        ImageView icon = (ImageView) views(root).stream().filter(v -> v instanceof ImageView && v.getId() == View.NO_ID).findFirst().get();
        // Glide delivers the image on the main looper, so it appears only after waitFor has idled
        // it.
        waitFor(() -> icon.getDrawable() != null);
        assertNotNull(text(root, "Fresh Promo"));
        // OWNED is installed, so the interstitial shows FRESH instead.
        assertNull(text(root, "Owned Promo"));
        // The listener stays uncalled while the ad is open and is called once by the close click.
        assertEquals(0, closed.get());
        ad.findViewById(R.id.iv_close).performClick();
        assertTrue(ad.isFinishing());
        assertEquals(1, closed.get());
    }

    @Test
    public void internalPromoViewShowsThePromoAndReportsItsClicks() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InternalPromoView view = new InternalPromoView(activity);
        activity.setContentView(view);
        // The promo view always adds a single child; it becomes VISIBLE once the promo arrives,
        // while with no server it turns GONE instead.
        waitFor(() -> view.getChildCount() == 1 && view.getChildAt(0).getVisibility() == View.VISIBLE);
        assertNotNull(text(view, "Fresh Promo"));
        // The report is expected as "<endpoint> <package>", here "getalladv.php com.promo.fresh",
        // and the install click then opens the store page for FRESH.
        assertClickReported(text(view, "Install"), "getalladv.php " + FRESH);
        assertEquals("market://details?id=" + FRESH, shadowOf(app).getNextStartedActivity().getDataString());
        // The developer name opens a store search for "pub:" plus the name, with its space encoded
        // as %20.
        text(view, "Fresh Dev").performClick();
        assertEquals("market://search?q=pub:Fresh%20Dev", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void hotPromoViewCountsTheHotAppsAndOpensThemAfterTheInterstitial() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HotPromoView view = new HotPromoView(activity);
        activity.setContentView(view);
        // The text "2" is the hot-app count, which includes the installed OWNED.
        waitFor(() -> text(view, "2") != null && view.getChildAt(0).getVisibility() == View.VISIBLE);
        view.showInterstitialAd(true);
        // With the interstitial turned on, the click still leads to HotAppsActivity as the next
        // started activity.
        view.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HotAppsActivity.class.getName(), intent.getComponent().getClassName());
        Activity hotApps = Robolectric.buildActivity(HotAppsActivity.class, intent).setup().get();
        View root = hotApps.findViewById(android.R.id.content);
        RecyclerView list = (RecyclerView) views(root).stream().filter(v -> v instanceof RecyclerView).findFirst().get();
        // The hot list shows both promos, installed or not, unlike the interstitial.
        waitFor(() -> list.getChildCount() == 2);
        assertNotNull(text(root, "Fresh Promo"));
        assertNotNull(text(root, "Owned Promo"));
        // Hot-list clicks are reported under gethotexit.php rather than getalladv.php.
        assertClickReported(text(list.getChildAt(0), "Install"), "gethotexit.php " + FRESH);
    }

    @Test
    public void interstitialDialogShowsThePromoNotInstalledUntilClosedOrBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicInteger closed = new AtomicInteger();
        // INSTANCE is one shared dialog; showAd loads the promo before showing, so the test waits
        // for isShowing.
        InterstitialDialog.INSTANCE.showAd(activity, closed::incrementAndGet);
        waitFor(InterstitialDialog.INSTANCE::isShowing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(text(dialog.getWindow().getDecorView(), "Fresh Promo"));
        // The close button dismisses the dialog and calls the listener once, taking the count from
        // 0 to 1.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, closed.get());
        InterstitialDialog.INSTANCE.showAd(activity, closed::incrementAndGet);
        waitFor(InterstitialDialog.INSTANCE::isShowing);
        // A back key press closes the dialog the same way and calls the listener again.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(InterstitialDialog.INSTANCE.isShowing());
        assertEquals(2, closed.get());
        // a finishing screen shows no promo, and the listener is reached once
        activity.finish();
        InterstitialDialog.INSTANCE.showAd(activity, closed::incrementAndGet);
        // waitFor stops as soon as the count passes 2, so the exact 3 that follows shows the
        // listener was not called twice by then.
        waitFor(() -> closed.get() > 2);
        assertEquals(3, closed.get());
    }

    @Test
    public void glideReportsLoadsAndVolleyHasOneQueue() throws Exception {
        // CopyOnWriteArrayList because waitFor reads the list on the test thread while the
        // callbacks add to it.
        List<String> results = new CopyOnWriteArrayList<>();
        GlideHelper.load(app, R.drawable.icon, imageView(), callback(results, "icon"));
        // deadPort gives a port that nothing listens on, so this load should fail instead of
        // hanging.
        String dead = "http://127.0.0.1:" + deadPort() + "/icon.png";
        GlideHelper.load(app, dead, imageView(), callback(results, "dead"));
        waitFor(() -> results.size() == 2);
        // The two callbacks can come in either order, so the test checks membership rather than
        // order.
        assertTrue(results.contains("icon ok"));
        assertTrue(results.contains("dead failed"));
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An activity context gets the same queue as the application, so all requests share one
        // queue.
        assertSame(RequestProvider.getRequest(app), RequestProvider.getRequest(activity));
    }

    private ImageView imageView() {
        ImageView view = new ImageView(app);
        // A fixed 48 by 48 size gives Glide a target size even though the view is never laid out.
        view.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        return view;
    }

    /**
     * Records "name ok" or "name failed" so each load's outcome can be told apart.
     */
    private static GlideHelper.CallBack callback(List<String> results, String name) {
        return new GlideHelper.CallBack() {
            @Override
            public void onSuccess() {
                results.add(name + " ok");
            }

            @Override
            public void onFailed() {
                results.add(name + " failed");
            }
        };
    }

    private static void assertClickReported(View button, String click) {
        // Counted before the click, so only reports made after it count.
        int before = server.getClicks().size();
        button.performClick();
        // The first new report must equal the expected one; if another report arrives first, the
        // wait times out.
        waitFor(() -> server.getClicks().size() > before && server.getClicks().get(before).equals(click));
    }

    static int deadPort() throws Exception {
        // Binding port 0 makes the system pick a free port; closing the socket leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean logged(String message) {
        // Matches the whole message across every log captured so far in the test.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Lists the view and all its descendants depth first, parent before children; a view that is
     * not a ViewGroup gives only itself.
     */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /**
     * Returns the first TextView, buttons included since Button extends TextView, whose text
     * equals the given text exactly, or null when none does.
     */
    static TextView text(View root, String text) {
        return (TextView) views(root).stream().filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text))
                .findFirst().orElse(null);
    }

    /** Lets the main looper run (Volley and Glide answer on it) until done, at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        // At most 1000 rounds; each round checks done before waiting, so a condition already true
        // costs nothing.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Moves the Robolectric clock on 10 ms and runs the main-looper tasks that fall due,
            // which is where Volley and Glide deliver results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // Real time for the server and the network threads, which the looper clock does
                // not drive.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than leaving the wait half done.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
