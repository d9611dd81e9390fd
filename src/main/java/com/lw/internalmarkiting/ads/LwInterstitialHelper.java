/*
 * Collects promo apps from AdsTask and shows them through InterstitialActivity. init clears the
 * set and requests promos; each result is added and marks the helper loaded. showAd stores the
 * close listener, then starts the activity if a promo is held or calls onClose at once.
 */
package com.lw.internalmarkiting.ads;

import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.ui.Common;
import com.lw.internalmarkiting.ui.activities.InterstitialActivity;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public enum LwInterstitialHelper {
    ;

    /**
     * A HashSet, so promos equal by PromoApp's equals are kept once and iteration order is
     * undefined.
     */
    static Set<PromoApp> promoApps;
    static boolean isLoaded;

    /**
     * Overwritten by each showAd, so only the latest caller's listener receives onClose.
     */
    private static OnAdCloseListener closeListener;


    public static void init() {
        if (!AdsApp.enableAds) return;
        Timber.d("init");
        promoApps = new HashSet<>();
        // The set starts empty again, so the promos are loaded again.
        isLoaded = false;
        loadAd();
    }

    private static void loadAd() {
        if (!AdsApp.enableAds) return;
        // The callback may fire per promo; the first sets isLoaded, and later ones are still
        // added.
        if (!isLoaded) AdsTask.loadInterstitialPromoApps(promoApp -> {
            isLoaded = true;
            Timber.d("Promo received : %s", promoApp);
            promoApps.add(promoApp);
        });
    }

    public static void showAd() {
        showAd(null);
    }

    public static void showAd(OnAdCloseListener onAdCloseListener) {
        closeListener = onAdCloseListener;
        if (AdsApp.enableAds && isLoaded && promoApps.size() > 0) {
            InterstitialActivity.start();
        } else {
            onClose();
        }
    }

    public static void onClose() {
        if (closeListener != null) closeListener.onAdClosed();
    }

    // Prefers a promo app that is not installed yet
    public static PromoApp getAd() {
        PromoApp selectedPromoApp = null;
        for (PromoApp promoApp:promoApps){
            // Example: with A, B, C iterated in that order and only B not installed, A is taken
            // first, B replaces it, C does not; if all are installed the first iterated wins, and
            // an empty set gives null.
            if (selectedPromoApp==null||!Common.isAppInstalled(promoApp.getPackageName())){
                selectedPromoApp = promoApp;
            }
        }
        return selectedPromoApp;
    }
}
