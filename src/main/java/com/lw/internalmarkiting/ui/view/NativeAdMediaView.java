/*
 * Loads a unified native ad with video options when ads are enabled and shows it inside this
 * frame, replacing earlier content. The constructor's context flows through setupAd and refreshAd
 * into the AdLoader callback. That callback inflates the native_ad layout, finds the
 * UnifiedNativeAdView inside it, fills its assets and swaps it in with a bounds-change animation.
 * Missing text assets hide their views with INVISIBLE so the layout keeps its shape, while a
 * missing icon collapses its container.
 */
package com.lw.internalmarkiting.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.ads.AdHelper;
import com.lw.internalmarkiting.ui.utils.AnimationUtils;

public class NativeAdMediaView extends FrameLayout {

    public NativeAdMediaView(Context context) {
        this(context, null);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupAd(context);
    }

    private void showNativeAd(Context context, UnifiedNativeAd nativeAd) {

        // attachToRoot false keeps the inflated view detached until addView below, but uses this
        // frame to resolve the root's layout_ attributes.
        View adView = LayoutInflater.from(context).inflate(R.layout.native_ad, this, false);
        // The layout must hold a UnifiedNativeAdView with id ad_view; findViewById's generic
        // return type lets it match the parameter type.
        populateUnifiedNativeAdView(nativeAd, adView.findViewById(R.id.ad_view));
        // Removing children first lets a new ad replace the previous one rather than stacking
        // under it.
        removeAllViews();
        AnimationUtils.addChangeBoundAnimationToParent(this);
        addView(adView);


    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setVisibility(View.VISIBLE);
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        // Selecting the headline is what lets a TextView run a marquee, if the layout sets
        // ellipsize to marquee.
        adView.getHeadlineView().setSelected(true);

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
            // The icon's container cvIcon is hidden rather than the icon view, so the whole frame
            // around the icon collapses.
            adView.findViewById(R.id.cvIcon)
                    .setVisibility(GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.findViewById(R.id.cvIcon)
                    .setVisibility(View.VISIBLE);
        }

        // Price and store follow the body's rule: null hides the view with INVISIBLE, otherwise
        // the text is set and the view shown.
        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }

        if (nativeAd.k() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.k());
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

        // Unlike MediumNativeAdView, callbacks are attached here without first checking the
        // controller.
        VideoController vc = nativeAd.h().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

    }

    private void refreshAd(Context context) {


        AdLoader.Builder builder = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The lambda captures the constructor's context, so inflation uses that context rather
        // than getContext().
        builder.forUnifiedNativeAd(nativeAd -> {
            showNativeAd(context, nativeAd);
        });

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

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener)
                .build();

        adLoader.loadAd(AdHelper.getAdRequest());
    }

    /**
     * With ads disabled nothing is requested and the frame stays empty.
     */
    private void setupAd(Context context) {

        if (AdsApp.enableAds) {
            refreshAd(context);
        }
    }
}
