/*
 * Drives PIN entry for unlocking. It turns keypad events into a PIN string of up to four digits,
 * fills the dot indicator to match, and checks a full PIN against the PinController held by
 * PinCodeManager. A full PIN is verified when a key's ripple ends, or 150 ms after the PIN changes
 * if it has not already been submitted. Results go to an optional PinCodeListener together with
 * the running failure count, which resets after a success.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.enums.PinButton;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.PinCodeListener;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.PinKeyListener;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.BasePinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinController;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;

public class PinCodeView extends LinearLayout implements PinKeyListener {
    public static final String TAG = BasePinCodeActivity.class.getSimpleName();
    protected String pinCode;
    /**
     * Picks the prompt text and the verifyPin branch. initView sets it to 4, the unlock step,
     * which is the only step verifyPin acts on.
     */
    protected int step = 4;
    /**
     * Counts wrong PINs since the last correct one. It is passed to the callback and zeroed after
     * a success.
     */
    protected int failCount = 0;
    protected TextView stepText;
    protected PinCodeRoundView roundView;
    protected KeyboardView keyboardView;
    Prefs settings;
    PinCodeListener callback;
    /**
     * Set by verifyPin and cleared when the PIN drops below four digits. The delayed check in
     * setPinCode skips submission while it is set.
     */
    boolean pinSubmitted = false;
    protected PinCodeManager pinManager;
    private Context context;

    public PinCodeView(Context context) {
        this(context, null);
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs, defStyle);
    }

    /**
     * PinCodeManager must already be initialized, because setEnabled is called on its controller
     * without a null check. Only Resources.NotFoundException is caught; other exceptions propagate
     * out of the constructor.
     */
    private void initView(AttributeSet attrs, int defStyle) {
        try {
            settings = new Prefs(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PinCodeView pinCodeView = (PinCodeView) LayoutInflater.from(context).inflate(R.layout.pin_code_view, this);

            View mainLayout = pinCodeView.findViewById(R.id.mainLayout);

            int fontColor;
            try {
                fontColor = settings.getInt(BitmapUtils.fontColorKey, Color.WHITE);
            } catch (Exception e) {
                fontColor = Color.WHITE;
                e.printStackTrace();
            }

            settings.applyBackground(mainLayout);
            step = 4;

            pinManager = PinCodeManager.getInstance();
            pinCode = "";

            PinController pinController = pinManager.getController();
            pinController.setEnabled(false);

            stepText = pinCodeView.findViewById(R.id.pin_code_step_textview);
            stepText.setTextColor(fontColor);

            roundView = pinCodeView.findViewById(R.id.pin_code_round_view);
            roundView.setPinLength(getPinLength());

            keyboardView = pinCodeView.findViewById(R.id.pin_code_keyboard_view);
            keyboardView.setKeyboardButtonClickedListener(this);

            int pinCodeLogoId = pinController.getLogoResId();
            ImageView pinCodeLogoImageView = pinCodeView.findViewById(R.id.pin_code_logo_imageview);
            // -1 means there is no logo, and the image view then keeps the visibility set in the
            // layout.
            if (pinCodeLogoId != -1) {
                pinCodeLogoImageView.setVisibility(VISIBLE);
                pinCodeLogoImageView.setImageResource(pinCodeLogoId);
            }

            updateStepText();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The PIN length is fixed at four, and setPinCode's comparison with the literal 4 relies on
     * this value.
     */
    private int getPinLength() {
        return 4;
    }

    private void updateStepText() {
        stepText.setText(getStepText(step));
    }

    @Override
    public void onRippleEnd() {
        if (pinCode.length() == getPinLength()) {
            verifyPin();
        }
    }

    @Override
    public void onButtonClicked(PinButton button) {
        int value = button.getValue();
        if (pinCode.length() < getPinLength()) {
            String newPinCode;
            if (value == PinButton.BUTTON_CLEAR.getValue()) {
                // Clearing an empty PIN still goes through setPinCode so that the dots are
                // refreshed.
                if (pinCode.isEmpty()) {
                    setPinCode("");
                    return;
                }
                newPinCode = pinCode.substring(0, pinCode.length() - 1);
            } else if (value == PinButton.BUTTON_CLEAR_ALL.getValue()) {
                // Clear-all bypasses setPinCode, so no delayed submit is scheduled and
                // pinSubmitted keeps its value.
                pinCode = "";
                roundView.setFilledCount(pinCode.length());
                return;
            } else if (value == PinButton.BUTTON_SWITCH_TO_PATTERN.getValue()) {
                pinCode = "";
                if (callback != null) {
                    callback.onSwitchToPattern();
                }
                return;
            }else {
                newPinCode = pinCode + value;
            }

            setPinCode(newPinCode);
        }
    }

    /**
     * Maps steps 0 to 4 to prompt strings formatted with the PIN length; any other step yields
     * null.
     */
    public String getStepText(int step) {
        String text = null;
        switch (step) {
            case 0:
                text = context.getString(R.string.pin_code_step_create, getPinLength());
                break;
            case 1:
                text = context.getString(R.string.pin_code_step_disable, 4);
                break;
            case 2:
                text = context.getString(R.string.pin_code_step_change, getPinLength());
                break;
            case 3:
                text = context.getString(R.string.pin_code_step_enable_confirm, getPinLength());
                break;
            case 4:
                text = context.getString(R.string.pin_code_step_unlock, getPinLength());
                break;
        }
        return text;
    }

    protected void onPinFailure() {
        // Clears the entry, empties the dots, shakes the keypad and reports the new count; for
        // example, the third wrong PIN in a row reports 3.
        failCount++;
        pinCode = "";
        roundView.setFilledCount(pinCode.length());

        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        keyboardView.startAnimation(shake);

        if (callback != null) {
            callback.onPinFailed(failCount);
        }
    }

    protected void verifyPin() {
        // The entry is marked as submitted first, so the pending delayed check in setPinCode does
        // not submit it again. Steps other than 4 do nothing beyond that.
        pinSubmitted = true;
        switch (step) {

            case 4: // UNLOCK
                if (pinManager.getController().checkPin(pinCode)) {
                    // Correct PIN
                    onPinSuccess();
                } else {
                    // Wrong PIN
                    onPinFailure();
                }
                break;
        }
    }

    protected void onPinSuccess() {

        // The callback receives the number of failures made before this success, and the count is
        // zeroed afterwards.
        if (callback != null) {
            callback.onPinSuccess(failCount);
        }
        pinCode = "";
        roundView.setFilledCount(pinCode.length());
        failCount = 0;
    }

    public void setPinCode(String value) {
        // Updates the dots and re-arms submission for a partial entry. 150 ms later, the PIN is
        // submitted if it then has four digits and has not been verified yet. The runnable reads
        // the current pinCode, not the value that was passed in.
        pinCode = value;
        roundView.setFilledCount(pinCode.length());
        if (pinCode.length() < 4) {
            pinSubmitted = false;
        }
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (!pinSubmitted) {
                                              if (pinCode.length() == getPinLength()) {
                                                  //Submit pin.
                                                  onRippleEnd();
                                              }
                                          }
                                      }
                                  }
                , 150);
    }

    public void setPinCodeInterface(PinCodeListener callback) {
        this.callback = callback;
    }
}
