/*
 * Callback for handing a loaded UnifiedNativeAd to its implementer.
 */
package com.lw.internalmarkiting.ui.view;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public interface NativeAdLoadListener {
    void onNativeAdLoaded(UnifiedNativeAd nativeAd);
}
