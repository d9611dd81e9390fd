/*
 * Runs the same app with its promo base URL pointing at a port nothing listens on, so every promo
 * request fails. It checks that the app still starts, that the promo view hides itself and that
 * LwInterstitialHelper.showAd calls its listener at once without opening any screen. It reuses
 * waitFor and deadPort from AdsAndPromosTest.
 */
package com.lw.internalmarkiting.ads;

import static com.lw.internalmarkiting.ads.AdsAndPromosTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.br.eltaria.secure.applock.activities.SplashActivity;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.ui.view.InternalPromoView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app with its promo server address answering nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdsWithoutPromoServerTest {
    private static String savedBase;

    @BeforeClass
    public static void pointAtNothing() throws Exception {
        // The closed port makes every request fail to connect; the URL ends in "/" like a base
        // URL.
        savedBase = System.setProperty(AdsTask.BASE_URL_PROPERTY, "http://127.0.0.1:" + AdsAndPromosTest.deadPort() + "/");
    }

    @AfterClass
    public static void restore() {
        if (savedBase == null) System.clearProperty(AdsTask.BASE_URL_PROPERTY);
        else System.setProperty(AdsTask.BASE_URL_PROPERTY, savedBase);
    }

    @Test
    public void appStartsAndPromosCloseAtOnce() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        InternalPromoView promo = new InternalPromoView(splash);
        // The promo view still adds its single child, but turns it GONE once the load fails.
        waitFor(() -> promo.getChildCount() == 1 && promo.getChildAt(0).getVisibility() == View.GONE);
        assertFalse(splash.isFinishing());
        // Drops whatever the splash start queued, so the null check below sees only what showAd
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AtomicInteger closed = new AtomicInteger();
        LwInterstitialHelper.showAd(closed::incrementAndGet);
        // With no promos loaded, the listener is called before showAd returns.
        assertEquals(1, closed.get());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
