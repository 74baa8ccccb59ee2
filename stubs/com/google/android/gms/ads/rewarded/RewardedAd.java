// Stand-in for the ads SDK's rewarded ad (the SDK is not served here); see PlaceholderAd. Closing
// the placeholder grants the reward, then runs the dismissal callback.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAd;

public class RewardedAd extends PlaceholderAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(callback, new RewardedAd());
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showPlaceholder(activity, new Runnable() {
            @Override
            public void run() {
                // Rewards on every close, even an instant one; the SDK rewards only once earned.
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        });
    }
}
