/*
 * Binds eleven views of HomeActivity's layout to one click listener that forwards to onNavClick,
 * and keeps each view so unbind can detach it. The constructor looks up every id in the source
 * view and sets the shared listener. unbind then removes each listener and drops the reference,
 * after which the binding holds no views.
 */
package com.br.eltaria.secure.applock.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

/**
 * Every drawer and home item routes to HomeActivity.onNavClick, which switches on the view id. The
 * views have no fields on the activity, so the references here exist only for unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Each field is written once in the constructor and read only by unbind.
     */
    private View privacyView;
    private View rateUsView;
    private View shareView;
    private View changePinView;
    private View moreAppsView;
    private View appLockerView;
    private View changePasswordView;
    private View settingsView;
    /**
     * settingView and settingsView hold two different ids, R.id.setting and R.id.viewSettings, and
     * both route to onNavClick.
     */
    private View settingView;
    private View secureCallView;
    private View quitView;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        // The debouncing listener lets a rapid double tap trigger only one call.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on, so onNavClick tells the items apart by its id.
                target.onNavClick(clicked);
            }
        };
        // findRequiredView throws an exception naming this description when the id is absent from
        // source, so all eleven views must exist in the layout.
        privacyView = Utils.findRequiredView(source, R.id.viewPrivacy, "method 'onNavClick'");
        // The same listener instance serves all eleven views.
        privacyView.setOnClickListener(listener);
        rateUsView = Utils.findRequiredView(source, R.id.viewRateUs, "method 'onNavClick'");
        rateUsView.setOnClickListener(listener);
        shareView = Utils.findRequiredView(source, R.id.viewShare, "method 'onNavClick'");
        shareView.setOnClickListener(listener);
        changePinView = Utils.findRequiredView(source, R.id.viewChangePin, "method 'onNavClick'");
        changePinView.setOnClickListener(listener);
        moreAppsView = Utils.findRequiredView(source, R.id.viewMoreApps, "method 'onNavClick'");
        moreAppsView.setOnClickListener(listener);
        appLockerView = Utils.findRequiredView(source, R.id.appLocker, "method 'onNavClick'");
        appLockerView.setOnClickListener(listener);
        changePasswordView = Utils.findRequiredView(source, R.id.viewChangePassword, "method 'onNavClick'");
        changePasswordView.setOnClickListener(listener);
        settingsView = Utils.findRequiredView(source, R.id.viewSettings, "method 'onNavClick'");
        settingsView.setOnClickListener(listener);
        settingView = Utils.findRequiredView(source, R.id.setting, "method 'onNavClick'");
        settingView.setOnClickListener(listener);
        secureCallView = Utils.findRequiredView(source, R.id.secureCall, "method 'onNavClick'");
        secureCallView.setOnClickListener(listener);
        quitView = Utils.findRequiredView(source, R.id.viewQuit, "method 'onNavClick'");
        quitView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        // Call unbind only once, because each reference is nulled after its listener is removed.
        privacyView.setOnClickListener(null);
        // Dropping the reference lets the view be collected even while this binding object is
        // still held.
        privacyView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        changePinView.setOnClickListener(null);
        changePinView = null;
        moreAppsView.setOnClickListener(null);
        moreAppsView = null;
        appLockerView.setOnClickListener(null);
        appLockerView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        secureCallView.setOnClickListener(null);
        secureCallView = null;
        quitView.setOnClickListener(null);
        quitView = null;
    }
}
