package com.lw.internalmarkiting.ads;

import com.google.android.gms.ads.y.b;
import com.google.android.gms.ads.y.d;

/**
 * Every method only calls q.a.a.a with its own name, so subclasses like the one in VideoAdHelper
 * override just the events they need.
 */
public class VideoAdListener implements d {
    @Override
    public void onRewardedVideoAdLoaded() {
        q.a.a.a("onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        q.a.a.a("onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        q.a.a.a("onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        q.a.a.a("onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(b rewardItem) {
        q.a.a.a("onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        q.a.a.a("onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        q.a.a.a("onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {
        q.a.a.a("onRewardedVideoCompleted");
    }
}
