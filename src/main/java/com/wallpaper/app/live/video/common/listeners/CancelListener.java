/*
 * Lets the parent dismiss the dialog, then restarts playback only when the preview is a video and
 * its player exists. An image preview, or a player not yet created, is left alone.
 */
package com.wallpaper.app.live.video.common.listeners;

import android.content.DialogInterface;

import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;

/**
 * The "Cancel" of the rewarded-ad dialog: closes it and resumes the video that the preview paused
 * before showing it.
 */
public class CancelListener extends AlreadyDownloadedListener {
    public CancelListener(GreenTechWallpaperPreview preview) {
        super(preview);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Both checks are needed, because the player can be null for an image preview or before
        // the video has loaded.
        if (preview.isVideo && preview.videoPlayer != null) {
            preview.videoPlayer.start();
        }
    }
}
