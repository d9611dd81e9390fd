/*
 * Runs the library's start-up sequence when the application is created. onCreate stores the
 * application as a static context, plants Timber debug logging, and passes AdHelper's
 * configuration to n_2.b. It then logs the ad unit ids, builds the preferences helper, creates the
 * shared DataManager and initialises the ad, analytics and install-referrer helpers. getContext
 * and getDataManager return null until onCreate has run.
 */
package com.lw.internalmarkiting;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.n_2;
import com.lw.internalmarkiting.ads.AdHelper;
import com.lw.internalmarkiting.ads.AppOpenManager;
import com.lw.internalmarkiting.ads.InterstitialHelper;
import com.lw.internalmarkiting.ads.LwInterstitialHelper;
import com.lw.internalmarkiting.ads.VideoAdHelper;
import com.lw.internalmarkiting.data.DataManager;
import com.lw.internalmarkiting.data.DataManagerImpl;
import com.lw.internalmarkiting.ui.utils.Analytics;
import com.lw.internalmarkiting.ui.utils.InstallReferrerHelper;

import androidx.multidex.MultiDexApplication;

import timber.log.Timber;

public class AdsApp extends MultiDexApplication {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Public and volatile, so writes from any thread become visible to readers on other threads.
     */
    public static volatile boolean enableAds = true;
    private AppOpenManager appOpenManager;
    private static DataManager dataManager;

    public static Context getContext() {
        return context;
    }

    public static DataManager getDataManager() {
        return dataManager;
    }

    /**
     * Configures the builder with the application context, private mode and the package name as
     * the preference name. Calling a() finishes the build.
     */
    private void initPrefs() {
        // Preferences helper: context, mode, name (the package name), flag, then build
        j.c.a.a.a.a_2 builder = new j.c.a.a.a.a_2();
        builder.b(this);
        builder.c(Context.MODE_PRIVATE);
        builder.d(getPackageName());
        builder.e(true);
        builder.a();
    }

    /**
     * Returns false here, so no AppOpenManager is created. Subclasses override this to return true
     * to turn the feature on.
     */
    protected boolean enableAppOpenAd() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the later steps here receive this context.
        context = this;
        Timber.plant(new Timber.DebugTree());
        n_2.b(AdHelper.getConfiguration());
        Timber.d("Banner ad id : %s", BuildConfig.BANNER_AD_ID);
        Timber.d("Native ad id : %s", BuildConfig.NATIVE_AD_ID);
        Timber.d("Video ad id : %s", BuildConfig.VIDEO_AD_ID);
        Timber.d("Interstitial ad id : %s", BuildConfig.INTERSTITIAL_AD_ID);
        initPrefs();
        dataManager = DataManagerImpl.getInstance(context);
        InterstitialHelper.init();
        VideoAdHelper.init();
        Analytics.init();
        LwInterstitialHelper.init();
        InstallReferrerHelper.logInstallReferrer(context);
        if (enableAppOpenAd()) {
            // Kept in a field so the manager stays referenced for as long as the application
            // object lives.
            appOpenManager = new AppOpenManager(this);
        }
    }
}
