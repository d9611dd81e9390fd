/*
 * BasePinCodeActivity implements this, editing the entry in onButtonClicked and checking a full
 * four-digit PIN in onRippleEnd.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners;

import com.br.eltaria.secure.applock.applocker.Locker.PinCode.enums.PinButton;

/**
 * Receives the keys pressed on KeyboardView and the end of a key's ripple.
 */
public interface PinKeyListener {
    void onButtonClicked(PinButton button);

    void onRippleEnd();
}
