/*
 * Connects SetPatternActivity's Next button to its onViewClicked handler and undoes that link in
 * unbind. The constructor looks up the required view and keeps it for later removal. It then
 * installs a debouncing listener, which drops rapid repeat taps and forwards the clicked view.
 */
package com.br.eltaria.secure.applock.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class SetPatternActivity_ViewBinding implements Unbinder {
    private SetPatternActivity target;

    private View nextView;

    @UiThread
    public SetPatternActivity_ViewBinding(final SetPatternActivity target, View source) {
        this.target = target;

        View view;
        // If the layout has no bNext, this throws, and the description string appears in the
        // exception message.
        view = Utils.findRequiredView(source, R.id.bNext, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final SetPatternActivity target = this.target;
        // A second unbind fails fast here instead of clearing references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
