/*
 * Serves as the base that VideoAdHelper subclasses anonymously for D(): it overrides
 * onRewardedVideoAdClosed and onRewarded, and the other six events keep the logging here.
 */
package com.lw.internalmarkiting.ads;

import com.google.android.gms.ads.y.b;
import com.google.android.gms.ads.y.d;

import timber.log.Timber;

/**
 * Every method only calls Timber.d with its own name, so subclasses like the one in VideoAdHelper
 * override just the events they need.
 */
public class VideoAdListener implements d {
    @Override
    public void onRewardedVideoAdLoaded() {
        // Load results reach only this log; VideoAdHelper checks B() before showing instead of
        // waiting for this event.
        Timber.d("onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Timber.d("onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Timber.d("onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Timber.d("onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(b rewardItem) {
        Timber.d("onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Timber.d("onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Timber.d("onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Timber.d("onRewardedVideoCompleted");
    }
}
