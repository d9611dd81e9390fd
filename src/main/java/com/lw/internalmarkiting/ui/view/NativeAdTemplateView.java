/*
 * A FrameLayout that inflates layout_ad_template into itself and keeps the inner
 * UnifiedNativeAdView. setStyles can recolor that view. setNativeAd registers the asset views,
 * fills them from the ad and finally attaches the ad. Each call re-registers the same views, so
 * one instance can show successive ads.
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

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lw.internalmarkiting.R;

/**
 * A native ad laid out by layout_ad_template: headline, body, icon, media and call to action.
 */
public class NativeAdTemplateView extends FrameLayout {
    /**
     * Found once in the constructor; every later call works through it.
     */
    private final UnifiedNativeAdView adView;

    public NativeAdTemplateView(Context context) {
        this(context, null);
    }

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the template as this view's child, so the findViewById that
        // follows finds the ad view.
        LayoutInflater.from(context).inflate(R.layout.layout_ad_template, this, true);
        adView = findViewById(R.id.ad_view);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            // A null color leaves the template's own background in place.
            adView.setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // The views are registered first because the getters below return whatever was set here.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        MediaView media = adView.findViewById(R.id.media_view);
        adView.setMediaView(media);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        // A missing asset hides its view.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when d() is null.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }
        if (nativeAd.f() == null) {
            // GONE frees the icon's space when f() is null.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is attached last, after every asset view is registered and filled, so the ad view
        // works with the finished views.
        adView.setNativeAd(nativeAd);
    }
}
