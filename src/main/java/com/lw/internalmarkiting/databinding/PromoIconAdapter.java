/*
 * Loads a promo icon URL into an image view through GlideHelper, using the view's own context and
 * one shared callback that ignores success and failure.
 */
package com.lw.internalmarkiting.databinding;

import android.widget.ImageView;

import com.lw.internalmarkiting.ui.view.GlideHelper;

/**
 * The binding adapter of the layouts' icon images: a promo app's icon comes from its URL.
 */
final class PromoIconAdapter {
    /**
     * Stateless, so a single instance serves every load.
     */
    private static final GlideHelper.CallBack IGNORE_RESULT = new GlideHelper.CallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed() {
        }
    };

    private PromoIconAdapter() {
    }

    static void loadIcon(ImageView view, String url) {
        GlideHelper.load(view.getContext(), url, view, IGNORE_RESULT);
    }
}
