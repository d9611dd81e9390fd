/*
 * Keeps the typed digits in pinCode and shows their count on the round view. A complete entry is
 * checked once, when the key's ripple ends or after a 150 ms delay. checkPinCode clears the entry
 * first and reports it to the subclass through onPinEntered. It then moves to the next step,
 * stores the new PIN through the shared controller, or counts a failure. Subclasses supply the
 * reactions to an entered PIN, a finished flow and a request for the pattern screen.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.enums.PinButton;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.PinKeyListener;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.views.KeyboardView;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.views.PinCodeRoundView;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;

/**
 * The PIN screen. The intent's "type" picks the flow: 0 creates a PIN and confirms it, 2 checks the
 * current PIN before a new one is created and confirmed, 4 (the default) unlocks. A flow that
 * succeeds calls onUnlockTypeSelected and finishes; a wrong PIN shakes the keyboard and repeats its
 * step.
 */
public abstract class BasePinCodeActivity extends AppCompatActivity implements PinKeyListener {
    /**
     * Broadcast locally when the unlock is given up with back; the BaseLock activities finish on it.
     */
    public static final String FINISH_ACTION = "com.br.eltaria.secure.applock.PinCode.FINISH_ACTION";
    /**
     * Four digits. The round view, the prompt's format argument and the completion checks all read
     * this value.
     */
    private static final int PIN_LENGTH = 4;
    // Steps are numbered as PinCodeView.getStepText numbers its prompts.
    private static final int STEP_CREATE = 0;
    private static final int STEP_CHANGE = 2;
    private static final int STEP_CONFIRM = 3;
    private static final int STEP_UNLOCK = 4;
    protected PinController controller;
    protected TextView stepText;
    protected PinCodeRoundView roundView;
    protected KeyboardView keyboardView;
    protected int type;
    protected int step;
    /**
     * Counts wrong PINs across steps and is reset only when a flow succeeds; subclasses can read
     * it.
     */
    protected int failCount = 0;
    /**
     * Holds only digit characters, at most PIN_LENGTH of them.
     */
    private String pinCode = "";
    /**
     * The PIN from the create step, kept until the confirm step compares against it.
     */
    private String newPinCode;

    public abstract void onPinEntered(int pinCode);

    public abstract void onUnlockTypeSelected(int unlockType);

    public abstract void onUnlockPatternRequested();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        controller = PinCodeManager.getInstance().getController();
        // Any type other than 0 or 2, for example 1, goes to the unlock step.
        type = getIntent().getIntExtra("type", 4);
        Prefs settings = new Prefs(this);
        settings.applyBackground(findViewById(R.id.mainLayout));
        stepText = findViewById(R.id.pin_code_step_textview);
        stepText.setTextColor(settings.getInt(BitmapUtils.fontColorKey, Color.WHITE));
        roundView = findViewById(R.id.pin_code_round_view);
        roundView.setPinLength(PIN_LENGTH);
        keyboardView = findViewById(R.id.pin_code_keyboard_view);
        keyboardView.setKeyboardButtonClickedListener(this);
        // -1 is the controller's value when no logo was set, and in that case the layout's own
        // image stays.
        if (controller.getLogoResId() != -1) {
            ((ImageView) findViewById(R.id.pin_code_logo_imageview)).setImageResource(controller.getLogoResId());
        }
        setStep(type == 0 ? STEP_CREATE : type == 2 ? STEP_CHANGE : STEP_UNLOCK);
    }

    @Override
    public void onBackPressed() {
        // Only giving up an unlock tells the BaseLock activities to finish; backing out of
        // creating or changing a PIN just closes this screen.
        if (step == STEP_UNLOCK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FINISH_ACTION));
        }
        super.onBackPressed();
    }

    private void setStep(int step) {
        this.step = step;
        int textId = step == STEP_CREATE ? R.string.pin_code_step_create
                : step == STEP_CHANGE ? R.string.pin_code_step_change
                : step == STEP_CONFIRM ? R.string.pin_code_step_enable_confirm
                : R.string.pin_code_step_unlock;
        // PIN_LENGTH is passed as the string's format argument.
        stepText.setText(getString(textId, PIN_LENGTH));
    }

    @Override
    public void onButtonClicked(PinButton button) {
        // This key works even while a full entry is waiting to be checked.
        if (button == PinButton.BUTTON_SWITCH_TO_PATTERN) {
            onUnlockPatternRequested();
        } else if (pinCode.length() < PIN_LENGTH) {
            // A full entry takes no more keys until it has been checked.
            if (button == PinButton.BUTTON_CLEAR) {
                // Clearing an empty entry leaves it empty instead of calling substring with a
                // negative end.
                setPinCode(pinCode.isEmpty() ? "" : pinCode.substring(0, pinCode.length() - 1));
            } else if (button == PinButton.BUTTON_CLEAR_ALL) {
                setPinCode("");
            } else {
                // Appends the digit's value: "12" followed by BUTTON_3 gives "123".
                setPinCode(pinCode + button.getValue());
            }
        }
    }

    /**
     * A full PIN is checked when the key's ripple ends, or 150 ms later if that comes first; the
     * check empties the entry, so the other finds nothing to check.
     */
    @Override
    public void onRippleEnd() {
        if (pinCode.length() == PIN_LENGTH) {
            checkPinCode();
        }
    }

    private void setPinCode(String value) {
        pinCode = value;
        roundView.setFilledCount(value.length());
        if (value.length() == PIN_LENGTH) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRippleEnd();
                }
            }, 150);
        }
    }

    private void checkPinCode() {
        // The entry is emptied before the step logic runs, so every outcome, success or failure,
        // leaves the dots blank.
        String entered = pinCode;
        setPinCode("");
        // The int loses leading zeros: "0042" reaches onPinEntered as 42, while the string keeps
        // them for storing and comparing.
        onPinEntered(Integer.parseInt(entered));
        switch (step) {
            case STEP_CREATE:
                // Any four digits are accepted at this step; the comparison happens at confirm.
                newPinCode = entered;
                setStep(STEP_CONFIRM);
                break;
            case STEP_CONFIRM:
                // A mismatch keeps the step at confirm and keeps the first PIN. For example,
                // create 1234 and confirm 1243: that fails, and a later confirm of 1234 succeeds.
                if (entered.equals(newPinCode)) {
                    controller.setPinCode(entered);
                    onFlowSucceeded();
                } else {
                    onWrongPin();
                }
                break;
            case STEP_CHANGE:
                if (controller.checkPin(entered)) {
                    // A correct current PIN leads into create and then confirm, so a change takes
                    // three entries.
                    setStep(STEP_CREATE);
                } else {
                    onWrongPin();
                }
                break;
            default:
                if (controller.checkPin(entered)) {
                    // Unlocked: the BaseLock activities don't ask again in this run.
                    controller.setEnabled(false);
                    onFlowSucceeded();
                } else {
                    onWrongPin();
                }
                break;
        }
    }

    private void onFlowSucceeded() {
        failCount = 0;
        // Passes the flow's original type, so after a change the subclass gets 2, not the step
        // reached.
        onUnlockTypeSelected(type);
        finish();
    }

    private void onWrongPin() {
        // The keyboard shakes but the step stays the same, so the same prompt remains on screen.
        failCount++;
        keyboardView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }
}
