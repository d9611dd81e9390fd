/*
 * Shows a promo full screen. start launches it from the application context, and onCreate pulls
 * the current promo from LwInterstitialHelper and binds it to the layout. Every exit goes through
 * close, so finishing and the helper's onClose always happen together.
 */
package com.lw.internalmarkiting.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.ads.LwInterstitialHelper;
import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.databinding.ActivityInterstitialBinding;
import com.lw.internalmarkiting.ui.view.InternalPromoView;

/**
 * Shows the promo that LwInterstitialHelper picks, full screen. Closing it (close button or back)
 * calls LwInterstitialHelper.onClose.
 */
public class InterstitialActivity extends AppCompatActivity {

    public static void start() {
        // The application context is not an Activity, hence NEW_TASK.
        Context context = AdsApp.getContext();
        context.startActivity(new Intent(context, InterstitialActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set, which is why this runs
        // ahead of the binding.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PromoApp promoApp = LwInterstitialHelper.getAd();
        // With no promo there is nothing to show, so the screen closes at once; that path still
        // reports the close to the helper.
        if (promoApp == null) {
            close();
            return;
        }
        ActivityInterstitialBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_interstitial);
        binding.setPromoApp(promoApp);
        binding.setClickHandler(new InternalPromoView.ClickHandler());
        // The close button and back share one path.
        binding.ivClose.setOnClickListener(view -> close());
    }

    @Override
    public void onBackPressed() {
        // super is not called; close does the finish itself and also notifies the helper.
        close();
    }

    private void close() {
        finish();
        LwInterstitialHelper.onClose();
    }
}
