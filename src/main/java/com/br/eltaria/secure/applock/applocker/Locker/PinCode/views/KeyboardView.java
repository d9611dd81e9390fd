/*
 * Inflates the keypad layout and maps taps on its thirteen keys (ten digits, clear, clear-all and
 * switch-to-pattern) to PinButton values for one PinKeyListener. The same listener is also set on
 * every key as its ripple-end listener, so it hears both the tap and, afterwards, the end of that
 * key's animation.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.enums.PinButton;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.PinKeyListener;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends LinearLayout implements View.OnClickListener {

    private PinKeyListener listener;
    private Context context;
    private List<KeyboardButtonView> buttons;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs, defStyle);
    }

    /**
     * Each of these ids must exist in view_keyboard, because every entry gets a click listener
     * without a null check. The list order does not affect the mapping, since onClick works from
     * view ids.
     */
    private void initButtons(KeyboardView keyboardView) {
        buttons = new ArrayList<>();
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_0));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_1));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_2));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_3));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_4));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_5));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_6));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_7));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_8));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_9));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_clear_all));
        buttons.add(keyboardView.findViewById(R.id.pin_code_button_clear));
        buttons.add(keyboardView.findViewById(R.id.pattern));

        for (View button : buttons) {
            button.setOnClickListener(this);
        }
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // In the layout editor nothing is inflated and buttons stays null.
        if (isInEditMode()) return;
        // Inflating with this view as root returns this view, so the cast holds and the lookups
        // search its own children.
        KeyboardView keyboardView = (KeyboardView) LayoutInflater.from(context).inflate(R.layout.view_keyboard, this);
        initButtons(keyboardView);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;

        PinButton button;
        int id = v.getId();
        if (id == R.id.pin_code_button_0) {
            button = PinButton.BUTTON_0;
        } else if (id == R.id.pin_code_button_1) {
            button = PinButton.BUTTON_1;
        } else if (id == R.id.pin_code_button_2) {
            button = PinButton.BUTTON_2;
        } else if (id == R.id.pin_code_button_3) {
            button = PinButton.BUTTON_3;
        } else if (id == R.id.pin_code_button_4) {
            button = PinButton.BUTTON_4;
        } else if (id == R.id.pin_code_button_5) {
            button = PinButton.BUTTON_5;
        } else if (id == R.id.pin_code_button_6) {
            button = PinButton.BUTTON_6;
        } else if (id == R.id.pin_code_button_7) {
            button = PinButton.BUTTON_7;
        } else if (id == R.id.pin_code_button_8) {
            button = PinButton.BUTTON_8;
        } else if (id == R.id.pin_code_button_9) {
            button = PinButton.BUTTON_9;
        } else if (id == R.id.pin_code_button_clear_all) {
            button = PinButton.BUTTON_CLEAR_ALL;
        } else if (id == R.id.pin_code_button_clear) {
            button = PinButton.BUTTON_CLEAR;
        } else if (id == R.id.pattern) {
            button = PinButton.BUTTON_SWITCH_TO_PATTERN;
        } else {
            return;
        }

        listener.onButtonClicked(button);
    }

    /**
     * Must run after the buttons have been inflated, because it loops over the list built in
     * initButtons. PinCodeView calls it during its own setup.
     */
    public void setKeyboardButtonClickedListener(PinKeyListener listener) {
        this.listener = listener;

        for (KeyboardButtonView button : buttons) {
            button.setOnRippleAnimationEndListener(this.listener);
        }
    }
}
