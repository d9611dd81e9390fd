// Stand-in for Google Mobile Ads' MobileAds (obfuscated n_2): keeps the configuration, hands out rewarded ads.
package com.google.android.gms.ads;

import android.content.Context;

public class n_2 {
    private static q_2 configuration;

    /** setRequestConfiguration */
    public static void b(q_2 requestConfiguration) {
        // Only stored; nothing in this stub reads it.
        configuration = requestConfiguration;
    }

    /** getRewardedVideoAdInstance */
    public static com.google.android.gms.ads.y.c a(Context context) {
        return new com.google.android.gms.ads.y.c();
    }
}
