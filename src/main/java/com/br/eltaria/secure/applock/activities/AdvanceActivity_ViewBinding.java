/*
 * Connects AdvanceActivity's annotated fields and click handlers to its layout. Each required view
 * is looked up by id and cast to its declared type. The background, fingerprint row and
 * change-pattern views get click listeners that forward to the activity, and those three views are
 * kept so unbind can remove their listeners and release the references.
 */
package com.br.eltaria.secure.applock.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class AdvanceActivity_ViewBinding implements Unbinder {
    private View backgroundView;
    private View fingerPrintView;
    private View changePatternView;

    public AdvanceActivity_ViewBinding(final AdvanceActivity target, View source) {
        // The description text is used in the exception thrown when the id is missing, so the
        // layout must contain every id looked up here.
        View pattern_background = Utils.findRequiredView(source, R.id.background, "field 'pattern_background' and method 'Onclick'");

        target.pattern_background = Utils.castView(pattern_background, R.id.background, "field 'pattern_background'", LinearLayout.class);
        backgroundView = pattern_background;
        // DebouncingOnClickListener drops a click that arrives before a previously accepted click
        // has been handled, which keeps double taps from running the handler twice.
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });

        target.ChangePin = Utils.findRequiredViewAsType(source, R.id.Change_Pin, "field 'ChangePin'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        target.fingerPrintLock = Utils.findRequiredViewAsType(source, R.id.enable_disable_fingerPrint_cb, "field 'fingerPrintLock'", AppCompatCheckBox.class);
        View fingerPrint = Utils.findRequiredView(source, R.id.enable_disable_fingerPrint, "field 'enableDisableFingerPrint' and method 'onViewClicked'");
        target.enableDisableFingerPrint = Utils.castView(fingerPrint, R.id.enable_disable_fingerPrint, "field 'enableDisableFingerPrint'", LinearLayout.class);

        fingerPrintView = fingerPrint;
        fingerPrintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });

        // Change-pattern has no field, only a click route. It shares Onclick with the background
        // view, and Onclick tells them apart by view id.
        changePatternView = Utils.findRequiredView(source, R.id.Changepettren, "method 'Onclick'");

        changePatternView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        fingerPrintView.setOnClickListener(null);
        fingerPrintView = null;
        changePatternView.setOnClickListener(null);
        changePatternView = null;
    }
}
