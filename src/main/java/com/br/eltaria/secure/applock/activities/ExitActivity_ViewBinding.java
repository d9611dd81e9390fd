/*
 * Binds ExitActivity's three buttons (rate-us, cancel and quit) to its single onViewClicked
 * handler, which branches on the clicked view's id. Each view must exist in the layout, and unbind
 * clears all three listeners and references.
 */
package com.br.eltaria.secure.applock.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class ExitActivity_ViewBinding implements Unbinder {
    private View rateUsView;
    private View cancelView;
    private View quitView;

    public ExitActivity_ViewBinding(final ExitActivity target, View source) {
        // These views have no fields in the activity; they are looked up only to attach the
        // debounced listener.
        rateUsView = Utils.findRequiredView(source, R.id.ratus, "method 'onViewClicked'");

        rateUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");

        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        quitView = Utils.findRequiredView(source, R.id.quit, "method 'onViewClicked'");

        quitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        quitView.setOnClickListener(null);
        quitView = null;
    }
}
