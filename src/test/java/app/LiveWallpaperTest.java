/*
 * Drives VideoEngine end to end under Robolectric. A 64-byte file.mp4 is written and registered
 * with ShadowMediaPlayer. The engine then goes through surface creation, hiding, showing and
 * destruction, with the player's state checked after each step.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils.GreenTechWallpaperService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

public class LiveWallpaperTest extends AppTest {

    @Test
    public void enginePlaysFileMp4LoopingAndStopsWhenHidden() throws Exception {
        File video = saveFile("file.mp4", 64);
        // Registers a 2000 ms duration and no preparation delay for this exact path, so the
        // shadowed player has media to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        GreenTechWallpaperService service = Robolectric.setupService(GreenTechWallpaperService.class);
        GreenTechWallpaperService.VideoEngine engine = (GreenTechWallpaperService.VideoEngine) service.onCreateEngine();
        // Called directly, as the system would call it when the wallpaper surface appears.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertTrue(engine.player.isPlaying());
        assertTrue(engine.player.isLooping());
        engine.onVisibilityChanged(false);
        assertFalse(engine.player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(engine.player.isPlaying());
        // Destroying the engine must leave player null through release.
        engine.onDestroy();
        assertNull(engine.player);
    }
}
