/*
 * Digit keys are appended to the entry through getValue, while the three command keys are
 * recognised by their constant, as BasePinCodeActivity's onButtonClicked does.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.enums;

/**
 * Keys of the PIN pad. A digit key's value is its digit; the other keys have negative values so
 * that no digit can be taken for them.
 */
public enum PinButton {
    BUTTON_0(0),
    BUTTON_1(1),
    BUTTON_2(2),
    BUTTON_3(3),
    BUTTON_4(4),
    BUTTON_5(5),
    BUTTON_6(6),
    BUTTON_7(7),
    BUTTON_8(8),
    BUTTON_9(9),
    BUTTON_CLEAR(-1),
    BUTTON_CLEAR_ALL(-2),
    BUTTON_SWITCH_TO_PATTERN(-3);

    private final int value;

    PinButton(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
