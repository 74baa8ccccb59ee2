/*
 * A dialog button handler that only dismisses its dialog. It keeps the preview so that subclasses
 * can act on it after calling super.onClick.
 */
package com.wallpaper.app.live.video.common.listeners;

import android.content.DialogInterface;

import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;

/**
 * The "Ok" of the preview's "Already Downloaded" dialog: closes it. The preview's other dialog
 * buttons build on it.
 */
public class AlreadyDownloadedListener implements DialogInterface.OnClickListener {
    /**
     * Read by the subclasses, which reach the preview's video player and rewarded ad through it.
     */
    public final GreenTechWallpaperPreview preview;

    public AlreadyDownloadedListener(GreenTechWallpaperPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
