/*
 * Supplies a live wallpaper that plays the file.mp4 saved in the app's files folder.
 * applyWallpaper sends the user to the system picker with this service selected. The system then
 * creates a VideoEngine, which builds a MediaPlayer when its surface appears, pauses and resumes
 * it as visibility changes, and releases it when the surface or the engine goes away.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * The live wallpaper: plays file.mp4 from the files folder, where the preview copies the chosen
 * video, silent and looping on the wallpaper surface.
 */
public class GreenTechWallpaperService extends WallpaperService {

    /**
     * Opens the system's live-wallpaper picker on this service. Failing to start it throws, which
     * the preview turns into its "Not Supported" dialog.
     */
    public static void applyWallpaper(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, GreenTechWallpaperService.class));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        /**
         * Null whenever no surface is live or playback failed to start. Every callback checks it
         * or clears it through release.
         */
        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            player = new MediaPlayer();
            // The order follows MediaPlayer's states: the surface and the data source come before
            // prepare, and start comes only after prepare succeeds.
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(new File(getFilesDir(), "file.mp4").getAbsolutePath());
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                player.start();
            } catch (IOException | RuntimeException e) {
                Log.e("GreenTechWallpaper", "Cannot play file.mp4", e);
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            release();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            release();
        }

        /**
         * Both surface destruction and engine destruction call this, and the null check makes the
         * second call do nothing.
         */
        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
