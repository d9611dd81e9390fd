/*
 * Shows one promoted app at a time in a dialog over an activity, then calls an OnAdCloseListener
 * when the promo is finished. showAd loads promo apps through AdsTask and passes each to show
 * until one is displayed. It calls the listener on close, or when loading ends with nothing on
 * screen. The single enum instance holds the current Dialog for all callers and observes the
 * activity lifecycle, so the dialog is dismissed on destroy.
 */
package com.lw.internalmarkiting.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.databinding.DialogInterstitialBinding;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.task.SingleValueCallback;
import com.lw.internalmarkiting.ui.Common;

import timber.log.Timber;

public enum InterstitialDialog implements LifecycleObserver {
    INSTANCE;
    private Dialog mDialog;

    private void onCloseClicked(OnAdCloseListener listener, View view) {
        onClose(listener);
    }

    private boolean onBackKeyPressed(OnAdCloseListener listener, DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
        // Any key event with the back key code closes the dialog, whatever its action. Returning
        // true stops the dialog from also handling it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClose(listener);
            return true;
        }
        return false;
    }

    private void show(final AppCompatActivity activity, final OnAdCloseListener listener,
                      final PromoApp app) {
        // An installed app is skipped without calling the listener; showAd's onComplete then
        // closes if nothing else was shown.
        if (Common.isAppInstalled(app.getPackageName())) {
            Timber.d("App is already installed");
        } else if (isShowing()) {
            return;
        } else {
            // If ads are off or the activity is finishing, the promo counts as closed at once.
            if (AdsApp.enableAds && !activity.isFinishing()) {
                // Any earlier dialog is cleared before a new one is built, so mDialog only refers
                // to the latest.
                dismissDialog();
                activity.getLifecycle().addObserver(INSTANCE);
                mDialog = new Dialog(activity, R.style.actionSheetTheme);
                DialogInterstitialBinding binding = DialogInterstitialBinding
                        .inflate(LayoutInflater.from(activity));
                mDialog.setContentView(binding.getRoot());
                binding.setPromoApp(app);
                binding.ivClose.setOnClickListener(view -> onCloseClicked(listener, view));
                mDialog.setOnKeyListener(
                        (dialog, keyCode, event) -> onBackKeyPressed(listener, dialog, keyCode, event));
                mDialog.setCancelable(true);
                mDialog.show();
            } else {
                onClose(listener);
            }
        }

    }

    public void dismissDialog() {
        try {
            if (mDialog != null && isShowing()) {
                mDialog.dismiss();
            }
            // Clearing mDialog makes isShowing report false afterwards. If dismiss throws
            // IllegalArgumentException, the trace is printed and this line is skipped.
            mDialog = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void onClose(OnAdCloseListener listener) {
        dismissDialog();
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        dismissDialog();
    }

    /**
     * Each promo received tries show() until the listener is reached. The listener is reached
     * once: from a close, from completion with nothing shown, or at once when ads are disabled.
     */
    public void showAd(final AppCompatActivity activity, final OnAdCloseListener listener) {
        if (AdsApp.enableAds) {
            activity.getLifecycle().addObserver(INSTANCE);
            // A one-element array gives the lambdas a mutable flag, which a plain captured local
            // cannot be.
            final boolean[] closed = {false};
            final OnAdCloseListener closeOnce = () -> {
                if (closed[0]) return;
                closed[0] = true;
                if (listener != null) listener.onAdClosed();
            };
            AdsTask.loadInterstitialPromoApps(new SingleValueCallback<PromoApp>() {
                @Override
                public void onValue(PromoApp data) {
                    Timber.d("Ads received : %s", data);
                    if (!closed[0]) show(activity, closeOnce, data);
                }

                @Override
                public void onComplete() {
                    // Example: promos A (installed) and B arrive. A is skipped and B is shown, so
                    // completion does nothing and closing B fires closeOnce. If both were
                    // installed, completion closes here instead.
                    if (!isShowing()) {
                        onClose(closeOnce);
                    }
                }
            });
        } else {
            onClose(listener);
        }
    }
}
