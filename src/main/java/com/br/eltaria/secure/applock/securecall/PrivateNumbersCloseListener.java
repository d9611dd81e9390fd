/*
 * Ad-close callback used after a successful save in Private_Numbers. It finishes that screen once
 * the interstitial is dismissed, so the user leaves only after the ad.
 */
package com.br.eltaria.secure.applock.securecall;

import com.lw.internalmarkiting.OnAdCloseListener;

public final class PrivateNumbersCloseListener implements OnAdCloseListener {
    public final Private_Numbers privateNumbers;

    public PrivateNumbersCloseListener(Private_Numbers privateNumbers) {
        this.privateNumbers = privateNumbers;
    }

    @Override
    public final void onAdClosed() {
        this.privateNumbers.finish();
    }
}
