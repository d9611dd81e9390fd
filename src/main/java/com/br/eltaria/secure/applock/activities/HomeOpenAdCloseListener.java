/*
 * Ad-close callback for the home screen; when the ad closes it runs the stored activity's
 * onExitClicked, so that step waits for the ad.
 */
package com.br.eltaria.secure.applock.activities;

import com.lw.internalmarkiting.OnAdCloseListener;

public final class HomeOpenAdCloseListener implements OnAdCloseListener {
    public final HomeActivity activity;

    public HomeOpenAdCloseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.onExitClicked();
    }
}
