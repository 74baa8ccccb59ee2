/*
 * Full-screen callback for the app-open ad held by an AppOpenManager. It sets the static showing
 * flag when the ad appears. On dismissal it clears the manager's ad, resets the flag and asks the
 * manager to load the next one.
 */
package com.wallpaperapp.core.base.lib.common.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils.AppOpenManager;

/**
 * Marks the app-open ad as showing while it is up; once it is closed the used ad is dropped and
 * the next one is requested.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is dropped before loadAd, so it is gone even if the new load never succeeds.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
