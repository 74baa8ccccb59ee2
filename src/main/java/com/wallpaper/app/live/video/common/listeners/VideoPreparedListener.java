/*
 * Runs when a MediaPlayer reports that it is prepared. Looping is turned on before start, so the
 * video repeats from its first pass onward.
 */
package com.wallpaper.app.live.video.common.listeners;

import android.media.MediaPlayer;

import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;

/**
 * Plays the video that the preview's DownloadTask has just saved, looping, once it is prepared.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final GreenTechWallpaperPreview.DownloadTask task;

    public VideoPreparedListener(GreenTechWallpaperPreview.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
    }
}
