/*
 * onSwitchToPattern takes no count, while both PIN results pass the current run of failures.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners;

/**
 * Outcome of the PIN entered on PinCodeView. The int is the count of wrong PINs in a row.
 */
public interface PinCodeListener {
    void onSwitchToPattern();

    void onPinFailed(int failCount);

    void onPinSuccess(int failCount);
}
