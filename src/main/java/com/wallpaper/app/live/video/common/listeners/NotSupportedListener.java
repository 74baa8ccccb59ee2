/*
 * Inherits onClick unchanged from AlreadyDownloadedListener, so its button does nothing but
 * dismiss the dialog it belongs to.
 */
package com.wallpaper.app.live.video.common.listeners;

import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;

/**
 * The "Ok" of the preview's "Not Supported" dialog: closes it, like AlreadyDownloadedListener.
 */
public class NotSupportedListener extends AlreadyDownloadedListener {
    public NotSupportedListener(GreenTechWallpaperPreview preview) {
        super(preview);
    }
}
