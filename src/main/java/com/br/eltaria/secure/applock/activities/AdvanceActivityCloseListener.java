/*
 * Bridges an ad-close callback to the advance screen: once the ad is closed, it calls
 * onBackgroundSettingsClicked on the activity passed in at construction.
 */
package com.br.eltaria.secure.applock.activities;

import com.lw.internalmarkiting.OnAdCloseListener;

public final class AdvanceActivityCloseListener implements OnAdCloseListener {
    public final AdvanceActivity activity;

    public AdvanceActivityCloseListener(AdvanceActivity advanceActivity) {
        this.activity = advanceActivity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.onBackgroundSettingsClicked();
    }
}
