/*
 * A list screen. start packs the video-ad flag into the intent. onCreate binds a fresh
 * HotAppsAdapter and that flag to the layout, then asks AdsTask for hot apps and feeds each one to
 * the adapter as it arrives.
 */
package com.lw.internalmarkiting.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.databinding.ActivityHotAppsBinding;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.ui.adapter.HotAppsAdapter;

/**
 * Lists the hot apps from the promo server.
 */
public class HotAppsActivity extends AppCompatActivity {
    private static final String EXTRA_SHOW_VIDEO_AD = "show_video_ad";

    public static void start(Context context, boolean showVideoAd) {
        Intent intent = new Intent(context, HotAppsActivity.class)
                .putExtra(EXTRA_SHOW_VIDEO_AD, showVideoAd);
        // An Activity context can start another activity in its own task; any other context needs
        // NEW_TASK, or startActivity fails.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHotAppsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_hot_apps);
        HotAppsAdapter adapter = new HotAppsAdapter();
        binding.setAdapter(adapter);
        // A missing extra reads as false.
        binding.setShowVideoAd(getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO_AD, false));
        // The adapter is bound before loading begins, so values that arrive early still appear;
        // add drops repeats.
        AdsTask.loadHotApps(adapter::add);
    }
}
