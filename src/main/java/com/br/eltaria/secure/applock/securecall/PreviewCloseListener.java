/*
 * Once the interstitial ad is closed, calls finish() on the Preview it was built with, so that
 * screen closes only after the ad.
 */
package com.br.eltaria.secure.applock.securecall;

import com.lw.internalmarkiting.OnAdCloseListener;

public final class PreviewCloseListener implements OnAdCloseListener {
    public final Preview preview;

    public PreviewCloseListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public final void onAdClosed() {
        this.preview.finish();
    }
}
