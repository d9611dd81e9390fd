/*
 * Ad-close callback for the splash screen; when the interstitial closes it calls goHomeAfterAd,
 * which opens home and finishes the splash.
 */
package com.br.eltaria.secure.applock.activities;

import com.lw.internalmarkiting.OnAdCloseListener;

public final class SplashAdCloseListener implements OnAdCloseListener {
    public final SplashActivity activity;

    public SplashAdCloseListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.goHomeAfterAd();
    }
}
