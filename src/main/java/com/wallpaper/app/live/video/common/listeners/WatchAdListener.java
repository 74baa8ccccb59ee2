/*
 * After the parent dismisses the dialog, this shows the rewarded ad held by the preview, with the
 * preview as its activity. The download starts only from the earned-reward callback, so closing
 * the ad before the reward starts nothing.
 */
package com.wallpaper.app.live.video.common.listeners;

import android.content.DialogInterface;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;
import com.wallpaper.app.live.video.common.ads.AdManager;

/**
 * The "Watch Video Ad" of the rewarded-ad dialog: shows the rewarded ad the preview holds, starts
 * the download once the reward is earned and asks for the next rewarded ad.
 */
public class WatchAdListener extends AlreadyDownloadedListener {
    public WatchAdListener(GreenTechWallpaperPreview preview) {
        super(preview);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Calls show on the preview's field directly, so that ad has to be loaded before this
        // button is offered.
        preview.rewardedAd.show(preview, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                preview.startDownload();
                // Requests the next ad into AdManager.rewardedAd; the preview's own field is not
                // updated here.
                AdManager.loadRewardedAd(preview);
            }
        });
    }
}
