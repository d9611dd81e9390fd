/*
 * Wires SplashActivity's views. It fills the LetMeIn and toolbar fields from the layout and
 * attaches a debouncing click listener on LetMeIn that calls onViewClicked. In unbind it clears
 * both fields and the listener. Lookups throw if a required view is missing or has the wrong type.
 */
package com.br.eltaria.secure.applock.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.UI.mainScreenButton;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View letMeInView;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // The same view is both cast into the field and kept in letMeInView, so unbind can detach
        // its listener later.
        target.LetMeIn = Utils.castView(view = Utils.findRequiredView(source, R.id.LetMeIn, "field 'LetMeIn' and method 'onViewClicked'"), R.id.LetMeIn, "field 'LetMeIn'", mainScreenButton.class);
        letMeInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final SplashActivity target = this.target;
        // Throws on a second call rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LetMeIn = null;
        target.toolbar = null;

        letMeInView.setOnClickListener(null);
        letMeInView = null;
    }
}
