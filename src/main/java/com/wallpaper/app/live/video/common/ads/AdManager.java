/*
 * Keeps one interstitial ad and one rewarded ad in static fields shared by every screen, and adds
 * banner views to the containers it is given. Each load method clears its field and starts an
 * asynchronous request whose callback stores the ad. Between the request and the load, the field
 * is null.
 */
package com.wallpaper.app.live.video.common.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;

/**
 * Holds the app's interstitial and rewarded ads and puts up banners. A loaded ad stays in its
 * field until it is shown; the screens ask for the next one after showing it.
 */
public class AdManager {
    public static InterstitialAd interstitialAd;
    public static RewardedAd rewardedAd;
    /** Taps on saved wallpapers; an interstitial is shown on every second one. */
    public static int clickCount = 0;

    public static void loadInterstitialAd(Context context) {
        // Clearing first means a caller that checks for null sees no ad until the new one arrives.
        // Only success is handled, so after a failed load the field stays null until the next
        // call.
        interstitialAd = null;
        InterstitialAd.load(context, context.getString(R.string.interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public static void loadRewardedAd(Context context) {
        // Follows the same rule as the interstitial: null from the request until onAdLoaded, and
        // still null if the load fails.
        rewardedAd = null;
        RewardedAd.load(context, context.getString(R.string.rewarded_id), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    /**
     * Creates a new AdView on every call and appends it, so calling twice for one container adds
     * two banners. The unit id is set before loadAd, as the request needs it.
     */
    public static void loadBannerAd(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_id));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
