// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated k_2): never fills, so it never loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class k_2 {
    private c adListener;
    private String adUnitId;

    public k_2(Context context) {
    }

    /** setAdUnitId */
    public void f(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** isLoaded: the stand-in never fills. */
    public boolean b() {
        return false;
    }

    /** loadAd: fails at once with no fill. */
    public void c(e adRequest) {
        // Heard before this call returns, not later as from the SDK.
        if (adListener != null) adListener.onAdFailedToLoad(a.NO_FILL);
    }

    /** setAdListener */
    public void d(c adListener) {
        this.adListener = adListener;
    }

    /** show: nothing is loaded, so nothing shows. */
    public void i() {
    }
}
