/*
 * PIN unlock screen built on BasePinCodeActivity that routes the user onward by an action type
 * read from the launching intent. After the base setup it hides the keyboard's pattern button for
 * types 0, 2 and 3. When the base reports an unlock, it opens home, pattern setup, or
 * home-or-setup depending on the type. A pattern request with type 4 switches to the pattern
 * unlock screen.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_Set_Pattren;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.activities.SetPatternActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.BasePinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.views.KeyboardView;
import com.br.eltaria.secure.applock.applocker.Services.DetectorService;
import com.br.eltaria.secure.applock.prefs.Prefs;

public class PinCodeActivity extends BasePinCodeActivity {
    Prefs preferences;


    /**
     * The action type of the unlock screen, read from the intent extras under Prefs.ACTION_TYPE_KEY.
     */
    private int lockType;
    private Context context;

    /**
     * Starts the {@link PinCodeActivity } activity with the given action type.
     *
     * @param context the context that will be used to start the activity.
     */
    public static void start(Context context, int actionType) {
        // The action type travels as the "type" extra, which onCreate and onUnlockPatternRequested
        // read back.
        Intent intent = new Intent(context, PinCodeActivity.class);
        intent.putExtra("type", actionType);
        context.startActivity(intent);
    }


    private void openSetPattern() {
        Intent intent = new Intent(this, Activity_Set_Pattren.class);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }

    private void openHome() {
        // Starts the detector before home opens; finish keeps this screen off the back stack.
        DetectorService.startIfPermitted(context);
        HomeActivity.start(context);
        finish();
    }

    private void openHomeOrSetup() {
        // A saved pattern goes straight home; otherwise the user starts with the pattern intro.
        if (preferences.hasPattern()) HomeActivity.start(context);
        else SetPatternActivity.start(context);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        preferences = new Prefs(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {


            // A missing key gives 4. With no extras at all, lockType keeps its default of 0.
            lockType = bundle.getInt(Prefs.ACTION_TYPE_KEY, 4);
        }
        super.onCreate(savedInstanceState);
        try {
            // If the keyboard or pattern view is missing, this throws; the catch only logs it, so
            // the screen still opens with the pattern button visible.
            int actionType = this.getIntent().getIntExtra("type", -1);

            // Hide the pattern option for these action types
            if (actionType == 0 || actionType == 3 || actionType == 2) {
                KeyboardView keyboardView = findViewById(R.id.pin_code_keyboard_view);
                View pattren = keyboardView.findViewById(R.id.pattern);
                // INVISIBLE rather than GONE keeps the button's space, so the keyboard layout does
                // not shift.
                pattren.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a pin is entered.
     *
     * @param pinCode the entered code.
     */
    @Override
    public void onPinEntered(int pinCode) {
        // here you can validate your pin code
    }


    /**
     * Opens the next screen for the action type passed in the intent.
     *
     * @param unlockType not used
     */
    @Override
    public void onUnlockTypeSelected(int unlockType) {
        // Re-read from the intent here, overwriting the value set in onCreate; a missing key gives
        // -1.
        lockType = this.getIntent().getIntExtra(Prefs.ACTION_TYPE_KEY, -1);

        // Types other than 0, 2 and 4, including -1, match no case, so nothing opens and this
        // screen stays.
        switch (lockType) {

            case 0:
                openHome();
                break;

            case 2:
                openSetPattern();
                break;

            case 4:
                openHomeOrSetup();
                break;

        }


    }


    @Override
    public void onUnlockPatternRequested() {
        try {
            // Reads the "type" extra rather than ACTION_TYPE_KEY and overwrites lockType again; it
            // is -1 when absent.
            lockType = this.getIntent().getIntExtra("type", -1);

        } catch (Exception e) {
        }
        // Only type 4 switches to the pattern unlock screen; for any other type the request is
        // ignored.
        if (lockType == 4) {
            Intent intent = new Intent(this, Activity_unlock_pattern.class);
            startActivity(intent);
            finish();
        }


    }



}
