// Stand-in for Google Mobile Ads' AppOpenAd (obfuscated appopen.a): never fills, a load fails at once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.j_2;
import com.google.android.gms.ads.l_2;

public abstract class a {
    /** load(context, adUnitId, request, orientation, callback): no fill, reported at once. */
    public static void a(Context context, String adUnitId, e request, int orientation, a_2 callback) {
        // Fails before returning, with nothing requested; the SDK reports a load's outcome later.
        callback.onAppOpenAdFailedToLoad(new l_2(com.google.android.gms.ads.a.NO_FILL, "No fill."));
    }

    /** show(activity, fullScreenContentCallback) */
    public abstract void b(Activity activity, j_2 callback);

    /** AppOpenAdLoadCallback */
    public abstract static class a_2 {
        public void onAppOpenAdLoaded(a appOpenAd) {
        }

        public void onAppOpenAdFailedToLoad(l_2 loadAdError) {
        }
    }
}
