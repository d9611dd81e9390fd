/*
 * Callback for the end of an ad or promo; onRewarded has an empty default, so only onAdClosed must
 * be implemented.
 */
package com.lw.internalmarkiting;

/**
 * Called once when an ad or promo closes, or at once when none is shown.
 */
public interface OnAdCloseListener {
    void onAdClosed();

    /**
     * Called by VideoAdHelper when a rewarded video grants its reward, before onAdClosed.
     */
    default void onRewarded() {
    }
}
