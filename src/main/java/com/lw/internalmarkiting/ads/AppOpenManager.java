/*
 * Loads and shows an app open ad when the process returns to the foreground. Activity callbacks
 * keep currentActivity on the latest started or resumed activity, and the process observer's start
 * event calls showAdIfAvailable. That method shows the cached ad on currentActivity or calls
 * fetchAd, whose load callback stores the ad and its load time. isAdAvailable checks that time
 * against four hours, and the static isShowingAd flag blocks a second show while one is on screen.
 */
package com.lw.internalmarkiting.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.j_2;
import com.google.android.gms.ads.l_2;
import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.BuildConfig;

import java.util.Date;

import timber.log.Timber;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; set when an ad has shown and cleared only on
     * dismissal.
     */
    private static boolean isShowingAd = false;

    private com.google.android.gms.ads.appopen.a appOpenAd = null;
    private com.google.android.gms.ads.appopen.a.a_2 loadCallback;
    private final AdsApp myApplication;

    private Activity currentActivity;

    /**
     * Epoch milliseconds when the load callback last stored appOpenAd; only the age check reads
     * it.
     */
    private long loadTime = 0;

    public AppOpenManager(AdsApp myApplication) {
        Timber.d("AppOpenManager Constructor");
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Shows an app open ad whenever the whole process comes to the foreground
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {

            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                // Only the start event shows an ad; the other events are passed to the defaults unchanged.
                Timber.d("onStart");
                showAdIfAvailable();
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }
        });
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: a load 5 hours ago gives 18,000,000 ms, which is not below 3,600,000 × 4 =
        // 14,400,000, so the result is false.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    public void fetchAd() {
        Timber.d("fetchAd");
        if (!AdsApp.enableAds) {
            return;
        }
        // A cached ad under four hours old is kept; an expired one falls through and is replaced
        // when the new load completes.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is made for each load; only success changes state, while a failure just
        // logs and leaves appOpenAd as it was.
        loadCallback = new com.google.android.gms.ads.appopen.a.a_2() {

            @Override
            public void onAppOpenAdLoaded(com.google.android.gms.ads.appopen.a openAd) {
                Timber.d("onAppOpenAdLoaded");
                appOpenAd = openAd;
                // Stamped at load completion, so the four-hour limit counts from when the ad
                // arrived, not from when fetchAd was called.
                loadTime = (new Date()).getTime();
            }


            @Override
            public void onAppOpenAdFailedToLoad(l_2 appOpenAdError) {
                Timber.d("onAppOpenAdFailedToLoad");
            }
        };
        e request = AdHelper.getAdRequest();
        com.google.android.gms.ads.appopen.a.a(
                myApplication, BuildConfig.OPEN_APP_AD_ID, request,
                1, loadCallback);
    }

    public boolean isAdAvailable() {
        Timber.d("isAdAvailable");
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        Timber.d("onActivityCreated : %s",activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        Timber.d("onActivityDestroyed : %s",activity.getClass().getSimpleName());
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.d("onActivityPaused : %s",activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.d("onActivityResumed : %s",activity.getClass().getSimpleName());
        // Both started and resumed set the field, so it follows the most recently started or
        // resumed activity.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        Timber.d("onActivitySaveInstanceState : %s",activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

        Timber.d("onActivityStarted : %s",activity.getClass().getSimpleName());
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

        Timber.d("onActivityStopped : %s",activity.getClass().getSimpleName());
    }

    public void showAdIfAvailable() {
        Timber.d("showAdIfAvailable");
        if (!AdsApp.enableAds) {
            return;
        }
        if (!isShowingAd && isAdAvailable()) {

            Timber.d("Will show ad.");

            j_2 fullScreenContentCallback = new j_2() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    Timber.d("onAdDismissedFullScreenContent.");
                    appOpenAd = null;
                    isShowingAd = false;
                    // The ad is dropped before fetchAd so isAdAvailable returns false and a new
                    // load actually starts; this is the only place isShowingAd returns to false.
                    fetchAd();
                }


                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.a adError) {
                    Timber.d("onAdFailedToShowFullScreenContent.");
                    // The ad that failed is dropped for a new one.
                    appOpenAd = null;
                    fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Timber.d("onAdShowedFullScreenContent.");
                    isShowingAd = true;
                }
            };

            // Shows on the last started or resumed activity; currentActivity is null after any
            // activity destroy until another one starts or resumes.
            appOpenAd.b(currentActivity, fullScreenContentCallback);
        } else {
            Timber.d("Can not show ad.");

            // Also reached while an ad is on screen; then the shown ad is still cached, so fetchAd
            // returns early if it is under four hours old.
            fetchAd();
        }
    }
}
