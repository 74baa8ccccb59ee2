/*
 * Shows an app-open ad when the app's process comes back to the foreground, keeping one loaded ad
 * and requesting a new one when none is held or it has aged past the limit in isAdAvailable. The
 * per-activity callbacks keep currentActivity pointing at the activity last started or resumed.
 * The process lifecycle delivers ON_START to onStart, which shows the ad over that activity unless
 * it is the splash screen, or else starts a load. The load callback stores the ad and its load
 * time for the next start.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.wallpaperapp.core.base.lib.common.ads.AppOpenAdCallback;

import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivitySplash;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; this class only reads it, to avoid showing a
     * second ad over one already on screen.
     */
    public static boolean isShowingAd = false;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final ApplicationClass application;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds when appOpenAd was stored; isAdAvailable measures the ad's age from this
     * value.
     */
    public long loadTime = 0;

    public AppOpenManager(ApplicationClass application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Adding the observer is what makes onStart run, and both registrations keep this instance
        // reachable after its creator drops it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // currentActivity must be non-null here because the ad unit id is read from its resources,
        // and onStart checks this before calling. A failed load leaves appOpenAd as it was, so a
        // later start tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application,currentActivity.getResources().getString(R.string.open_app_id), request,
                1, loadCallback);
    }




    public boolean isAdAvailable() {
        // a loaded ad is used for at most four hours
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(currentActivity != null) {
            if (!(currentActivity instanceof ActivitySplash)) {
                if (!isShowingAd && isAdAvailable()) {
                    Log.d("AppOpenManager", "Will show ad.");

                    AppOpenAdCallback callback =
                            new AppOpenAdCallback(this);
                    // The content callback is attached before show so it is in place for the ad's
                    // full-screen events.
                    appOpenAd.setFullScreenContentCallback(callback);
                    appOpenAd.show(currentActivity);

                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
                Log.d("AppOpenManager", "onStart");
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
