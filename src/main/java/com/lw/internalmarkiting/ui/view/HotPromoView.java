/*
 * Shows a tappable promo entry whose visibility follows a count of promoted apps, and opens the
 * hot-apps screen when tapped. With ads enabled, construction asks AdsTask to load the hot apps.
 * Only when that load completes does it fetch the count, show or hide the root view and attach the
 * click listener. The click listener reads showIntersAd and showVideoAd at click time, so the
 * setters affect later taps without rebinding.
 */
package com.lw.internalmarkiting.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.ads.InterstitialHelper;
import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.databinding.LayoutHotPromoBinding;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.task.SingleValueCallback;
import com.lw.internalmarkiting.ui.activities.HotAppsActivity;

import androidx.core.content.ContextCompat;

public class HotPromoView extends FrameLayout {
    private static final boolean ATTACH_TO_ROOT = true;
    /**
     * With showIntersAd set, an interstitial is shown first and the hot-apps screen opens only
     * from its close callback.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launchHotApps(v.getContext());
        }

        public void launchHotApps(final Context context) {
            if (showIntersAd) {
                InterstitialHelper.showAd(new OnAdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startHotApps(context);

                    }
                });
            } else {
                startHotApps(context);
            }
        }

        private void startHotApps(Context context) {
            HotAppsActivity.start(context, showVideoAd);

        }
    };
    protected boolean showIntersAd;
    protected boolean showVideoAd;
    private LayoutHotPromoBinding binding;

    public HotPromoView(Context context) {
        this(context, null);
    }

    public HotPromoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotPromoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final boolean inEditMode = isInEditMode();
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (inEditMode) {
            // With attachToRoot true, inflate returns this view itself, so the whole view is
            // forced visible for the editor preview; binding stays null in edit mode.
            inflater.inflate(R.layout.layout_hot_promo, this, ATTACH_TO_ROOT).setVisibility(View.VISIBLE);
        } else {
            binding = LayoutHotPromoBinding.inflate(inflater, this, ATTACH_TO_ROOT);
            // With ads disabled nothing is loaded and no click listener is set, so the view keeps
            // the layout's own visibility and ignores taps.
            if (AdsApp.enableAds) {
                AdsTask.loadHotApps(new SingleValueCallback<PromoApp>() {
                    @Override
                    public void onValue(PromoApp value) {

                    }

                    @Override
                    public void onComplete() {
                        loadCount();
                    }
                });
            }
        }
    }

    private void loadCount() {
        AdsTask.getHotPromoCount(count -> showPromoCount(count));
        setClickEvent();
    }

    private void showPromoCount(int count) {
        // For example, a count of 3 binds promoCount 3 and shows the root, while 0 or a negative
        // count hides it with GONE.
        if (count > 0) {
            binding.setPromoCount(count);
            binding.root.setVisibility(View.VISIBLE);
        } else {
            binding.root.setVisibility(View.GONE);
        }
    }

    private void tintViewDrawable(AppCompatTextView view, int color) {
        // getCompoundDrawables gives the left, top, right and bottom slots with null for empty
        // ones, which are skipped. SRC_ATOP colours only the drawable's painted pixels.
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable == null) continue;
            drawable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    protected void setClickEvent() {
        binding.root.setOnClickListener(clickListener);
    }

    /**
     * Takes a colour resource id, not a colour int; ContextCompat resolves it before tinting.
     */
    public void setIconColor(@ColorRes int color) {
        final int colorInt = ContextCompat.getColor(getContext(), color);
        tintViewDrawable(binding.tvHotApps, colorInt);
    }

    public void setShowIntersAd(boolean showIntersAd) {
        this.showIntersAd = showIntersAd;
    }

    public void setShowVideoAd(boolean showVideoAd) {
        // Ignored while ads are disabled, so showVideoAd then stays false.
        if (AdsApp.enableAds) this.showVideoAd = showVideoAd;
    }

    public void setTextColor(@ColorRes int color) {
        final int colorInt = ContextCompat.getColor(getContext(), color);
        binding.tvHotApps.setTextColor(colorInt);
        tintViewDrawable(binding.tvHotApps, colorInt);
    }

    public void setTypeFace(int style) {
        // Keeps the current typeface family and changes only the style, such as Typeface.BOLD.
        binding.tvHotApps.setTypeface(binding.tvHotApps.getTypeface(), style);
    }

    public void showInterstitialAd(boolean showAd) {
        // Re-attaching the same listener object lets taps work even before the count load has
        // finished.
        setShowIntersAd(showAd);
        if (AdsApp.enableAds) setClickEvent();
    }
}
