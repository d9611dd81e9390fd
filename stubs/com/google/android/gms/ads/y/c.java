// Stand-in for Google Mobile Ads' RewardedVideoAd (obfuscated y.c): never fills, so it never loads or shows.
package com.google.android.gms.ads.y;

import com.google.android.gms.ads.a;
import com.google.android.gms.ads.e;

public class c {
    private d listener;

    /** isLoaded: the stand-in never fills. */
    public boolean B() {
        return false;
    }

    /** loadAd(adUnitId, request): fails at once with no fill. */
    public void C(String adUnitId, e request) {
        // Heard before this call returns, not later as from the SDK.
        if (listener != null) listener.onRewardedVideoAdFailedToLoad(a.NO_FILL);
    }

    /** setRewardedVideoAdListener */
    public void D(d listener) {
        this.listener = listener;
    }

    /** show: nothing is loaded, so nothing shows. */
    public void t() {
    }
}
