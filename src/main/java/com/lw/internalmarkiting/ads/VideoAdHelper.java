/*
 * Handles one static rewarded video object the way InterstitialHelper handles its interstitial:
 * init creates it once from the app context and loads it, and showAd shows it with a
 * VideoAdListener subclass or reports a close at once.
 */
package com.lw.internalmarkiting.ads;

import com.google.android.gms.ads.n_2;
import com.google.android.gms.ads.y.b;
import com.google.android.gms.ads.y.c;
import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.OnAdCloseListener;

public enum VideoAdHelper {
    ;

    private static c videoAd;

    public static void init() {
        if (!AdsApp.enableAds) return;
        if (videoAd == null) {
            videoAd = n_2.a(AdsApp.getContext());
        }
        loadAd();
    }

    private static void loadAd() {
        if (!AdsApp.enableAds) return;

        if (videoAd != null) {
            // C() is called only while B() returns false, so repeated loadAd calls do not stack
            // loads.
            if (!videoAd.B()) {
                videoAd.C("YOUR_REWARDED_AD_UNIT_ID", AdHelper.getAdRequest());
            }
        }
    }

    public static void showAd() {
        showAd(null);
    }

    public static void showAd(OnAdCloseListener onAdCloseListener) {
        if (AdsApp.enableAds && videoAd != null && videoAd.B()) {
            videoAd.D(new VideoAdListener() {
                @Override
                public void onRewardedVideoAdClosed() {
                    loadAd();
                    if (onAdCloseListener != null) onAdCloseListener.onAdClosed();
                }

                @Override
                public void onRewarded(b reward) {
                    // The reward is forwarded apart from the close, so one show can give a
                    // listener both onRewarded and onAdClosed.
                    if (onAdCloseListener != null) onAdCloseListener.onRewarded();
                }
            });
            videoAd.t();
        } else {
            loadAd();
            if (onAdCloseListener != null) onAdCloseListener.onAdClosed();
        }
    }
}
