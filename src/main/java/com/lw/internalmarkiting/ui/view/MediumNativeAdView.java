/*
 * Loads a Google Mobile Ads unified native ad when ads are enabled and shows it in place of any
 * current child. Construction calls setupAd, which builds an AdLoader with video and native
 * options and an AdHelper request. The loader hands each loaded ad to showNativeAd. That method
 * inflates the ad layout, registers and fills its asset views, then swaps it in with a
 * bounds-change animation.
 */
package com.lw.internalmarkiting.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.ads.AdHelper;
import com.lw.internalmarkiting.ui.utils.AnimationUtils;

public class MediumNativeAdView extends FrameLayout {
    public MediumNativeAdView(Context context) {
        this(context, null);
    }

    public MediumNativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAd();
    }

    private void showNativeAd(UnifiedNativeAd nativeAd) {

        // Inflated with no parent, so the layout root must be a UnifiedNativeAdView for the cast.
        // Its layout_ attributes are ignored, and addView applies FrameLayout's defaults.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad_unified_full, null);

        populateUnifiedNativeAdView(nativeAd, adView);
        // Clearing first means a later ad replaces the earlier one instead of stacking. The
        // animation is set up before addView so the size change is animated.
        removeAllViews();
        AnimationUtils.addChangeBoundAnimationToParent(this);
        addView(adView);

    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Asset views are registered before any is filled or setNativeAd is called. Price, store
        // and advertiser views are registered but keep whatever content the layout gives them.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // A null result hides the body and call-to-action with INVISIBLE, keeping their space.
        // Icon and rating below use GONE and collapse.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.j() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.j().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        MediaView media = adView.findViewById(R.id.media_view);
        // CENTER_CROP fills the media view with the image and crops the overflow instead of
        // letterboxing.
        media.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setMediaView(media);

        // Binding happens only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.l();
        // Video callbacks are attached only when vc.a() returns true.
        if (vc.a()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void refreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        builder.forUnifiedNativeAd(this::showNativeAd);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .b(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener)
                .build();

        adLoader.loadAd(AdHelper.getAdRequest());
    }

    void setupAd() {
        if (AdsApp.enableAds)
            refreshAd();
    }
}
