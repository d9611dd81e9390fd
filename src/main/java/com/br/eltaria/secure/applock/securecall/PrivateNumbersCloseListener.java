package com.br.eltaria.secure.applock.securecall;

import com.lw.internalmarkiting.OnAdCloseListener;

/**
 * Used after a save, so Private_Numbers finishes only after the ad is dismissed.
 */
public final class PrivateNumbersCloseListener implements OnAdCloseListener {
    public final Private_Numbers privateNumbers;

    public PrivateNumbersCloseListener(Private_Numbers privateNumbers2) {
        this.privateNumbers = privateNumbers2;
    }

    @Override
    public final void onAdClosed() {
        this.privateNumbers.finish();
    }
}
