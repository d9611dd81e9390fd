/*
 * Hosts a native ad rendered through NativeAdTemplateView. In the layout editor it inflates a
 * template layout for preview. At runtime with ads enabled it starts one AdLoader request. Each
 * loaded ad goes into a fresh container layout with a transparent main background and is added as
 * a child.
 */
package com.lw.internalmarkiting.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.ads.AdHelper;
import com.lw.internalmarkiting.ui.utils.AnimationUtils;

public class NativeAdContainerView extends FrameLayout {
    public NativeAdContainerView(Context context) {
        this(context, null);
    }

    public NativeAdContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode())
            LayoutInflater.from(context).inflate(R.layout.layout_ad_template, this, true);
        else if (AdsApp.enableAds) {
            init(context);
        }
    }

    private void showNativeAd(UnifiedNativeAd nativeAd) {
        // View.inflate with a null parent returns the container's root with its layout_ attributes
        // ignored; it must contain a NativeAdTemplateView with id adView.
        View view = inflate(getContext(), R.layout.layout_native_ad_container, null);
        NativeAdTemplateView templateView = view.findViewById(R.id.adView);
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                .withMainBackgroundColor(new ColorDrawable(Color.TRANSPARENT))
                .build();
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
        AnimationUtils.addChangeBoundAnimationToParent(this);
        // Children are not cleared first, so each delivered ad is added alongside any existing
        // child.
        addView(view);
    }

    private void init(Context context) {
        AdLoader.Builder builder = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        builder.forUnifiedNativeAd(this::showNativeAd);

        AdLoader adLoader = builder.build();

        adLoader.loadAd(AdHelper.getAdRequest());
    }
}
