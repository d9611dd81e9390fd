/*
 * Fills itself with one promoted app when ads are enabled. Construction resets the shared
 * promoApps set and collects each PromoApp that AdsTask delivers. On completion it picks one with
 * getAd and inflates a data-bound layout for it, where ClickHandler forwards taps to the PromoApp.
 */
package com.lw.internalmarkiting.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.databinding.LayoutInternalPromoBinding;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.task.SingleValueCallback;
import com.lw.internalmarkiting.ui.Common;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class InternalPromoView extends FrameLayout {
    /**
     * Static, so every instance shares it. Each new instance built with ads enabled replaces it
     * with an empty set, and getAd reads whichever set is current.
     */
    private static Set<PromoApp> promoApps;

    public InternalPromoView(Context context) {
        this(context, null);
    }

    public InternalPromoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalPromoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns null when the set is empty. Otherwise it starts with the first app iterated, and any
     * later app that is not installed yet replaces it. HashSet order is unspecified, so "first" is
     * arbitrary. promoApps must be non-null here.
     */
    public static PromoApp getAd() {
        PromoApp app = null;
        for (PromoApp promoApp : promoApps) {
            if (app == null) {
                app = promoApp;
                continue;
            }

            if (!Common.isAppInstalled(promoApp.getPackageName())) {
                app = promoApp;

            }
        }
        return app;
    }

    private void init() {
        if (AdsApp.enableAds) {
            promoApps = new HashSet<>();

            AdsTask.loadInterstitialPromoApps(new SingleValueCallback<PromoApp>() {
                @Override
                public void onValue(PromoApp data) {
                    Timber.d("Promo received : %s", data);
                    promoApps.add(data);
                }

                @Override
                public void onComplete() {
                    // If nothing arrived, getAd returns null and the layout is still inflated,
                    // bound to a null promo app.
                    showAd(getAd());
                }
            });
        }
    }

    private void showAd(PromoApp app) {
        LayoutInternalPromoBinding binding = LayoutInternalPromoBinding
                .inflate(LayoutInflater.from(getContext()), this, true);
        binding.setPromoApp(app);
        binding.setClickHandler(new ClickHandler());
    }

    /**
     * Handed to the binding; each method only forwards to the matching method on the given
     * PromoApp.
     */
    public static class ClickHandler {

        public void onAccountNameClicked(PromoApp promoApp) {
            promoApp.onAccountNameClicked();
        }

        public void onClick(PromoApp promoApp) {
            promoApp.onClick();
        }
    }

}
