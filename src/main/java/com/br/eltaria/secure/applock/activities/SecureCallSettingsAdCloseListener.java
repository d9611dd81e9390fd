/*
 * Ad-close callback that finishes the call-settings activity it holds once the ad closes, so that
 * screen only closes after the ad is dismissed.
 */
package com.br.eltaria.secure.applock.activities;

import com.lw.internalmarkiting.OnAdCloseListener;

public final class SecureCallSettingsAdCloseListener implements OnAdCloseListener {
    public final SecureCallSettingsActivity activity;

    public SecureCallSettingsAdCloseListener(SecureCallSettingsActivity secureCallSettingsActivity) {
        this.activity = secureCallSettingsActivity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.finish();
    }
}
