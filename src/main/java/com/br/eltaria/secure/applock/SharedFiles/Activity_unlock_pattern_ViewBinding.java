/*
 * Wires the unlock pattern screen's views to the activity. It looks up the required pin_code view,
 * stores it as a Button in target.pinCode and routes its clicks to onPinCodeClicked, and it routes
 * every touch on the root view to onPatternTouch. unbind detaches both listeners and drops the
 * view references.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class Activity_unlock_pattern_ViewBinding implements Unbinder {
    private View pinCodeView;
    private View sourceView;

    @SuppressLint("ClickableViewAccessibility")
    public Activity_unlock_pattern_ViewBinding(final Activity_unlock_pattern target, View source) {
        // Throws if pin_code is absent from the layout; the description string goes into that
        // error.
        View pinCode = Utils.findRequiredView(source, R.id.pin_code, "field 'pinCode' and method 'onPinCodeClicked'");

        target.pinCode = Utils.castView(pinCode, R.id.pin_code, "field 'pinCode'", Button.class);

        pinCodeView = pinCode;
        pinCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPinCodeClicked();
            }
        });

        sourceView = source;
        sourceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The returned boolean tells Android whether the touch was consumed.
                return target.onPatternTouch();
            }
        });
    }

    @Override
    public void unbind() {
        pinCodeView.setOnClickListener(null);
        pinCodeView = null;
        sourceView.setOnTouchListener(null);
        sourceView = null;
    }

}
