/*
 * Keeps one static interstitial object in an enum with no constants, loads it with AdHelper's
 * shared request and shows it on demand, reloading after each close. Before init runs, showAd
 * finds no object and just calls the listener's onAdClosed.
 */
package com.lw.internalmarkiting.ads;

import com.google.android.gms.ads.c;
import com.google.android.gms.ads.k_2;
import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.OnAdCloseListener;

public enum InterstitialHelper {
    ;

    private static k_2 interstitialAd;

    public static void init() {
        if (!AdsApp.enableAds) return;
        if (interstitialAd == null) {
            interstitialAd = new k_2(AdsApp.getContext());
            interstitialAd.f("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }
        loadAd();
    }

    private static void loadAd() {
        if (!AdsApp.enableAds) return;
        if (interstitialAd != null) {
            // The request is sent only while b() returns false, so loadAd can run after each show
            // without repeating a load.
            if (!interstitialAd.b()) {
                interstitialAd.c(AdHelper.getAdRequest());
            }
        }
    }

    public static void showAd() {
        showAd(null);
    }

    public static void showAd(OnAdCloseListener onAdCloseListener) {
        if (AdsApp.enableAds && interstitialAd != null && interstitialAd.b()) {
            interstitialAd.d(new c() {
                @Override
                public void onAdClosed() {
                    loadAd();
                    if (onAdCloseListener != null) onAdCloseListener.onAdClosed();
                }
            });
            interstitialAd.i();
        } else {
            // The listener still gets onAdClosed at once, so a caller waiting on the close carries
            // on as if an ad had shown.
            loadAd();
            if (onAdCloseListener != null) onAdCloseListener.onAdClosed();
        }
    }
}
