/*
 * Tests the two lists of saved wallpapers, ActivityDownloadedWallpapers and the saved tab at pager
 * index 4 of ActivityMenu, which filter the files dir by different rules. Both are checked for
 * deletion through a yes/no dialog and for opening the preview, and the tab is also checked for
 * reloading on resume. The screen test also checks that AdManager shows the interstitial on every
 * second tap and opens the preview only after it is closed. Files are made with saveFile, and
 * lists are compared through names, so each assertion covers both the file set and which items
 * count as videos.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityDownloadedWallpapers;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityMenu;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;
import com.wallpaper.app.live.video.common.ads.AdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.downloads.DownloadedFragment;
import wallpaper.model.WallpaperItem;

public class SavedWallpapersTest extends AppTest {

    /**
     * The selected flag is read as the video mark, so a selected "Rain123.mp4" becomes
     * "Rain123.mp4 video". The list is sorted in natural order so that assertions do not depend on
     * listing order.
     */
    public static List<String> names(List<WallpaperItem> items) {
        List<String> names = new ArrayList<>();
        for (WallpaperItem item : items) {
            names.add(item.name + (item.selected ? " video" : ""));
        }
        names.sort(null);
        return names;
    }

    /**
     * Idling first lets the RecyclerView lay out pending adapter changes;
     * findViewHolderForAdapterPosition returns null for an unbound position, and this line would
     * then throw NullPointerException.
     */
    public static View thumb(RecyclerView recycler, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image1);
    }

    /** Presses a dialog button; the dialog runs its listener from its handler. */
    public static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * There is one file per listing rule: a normal image, an empty image, the name file.mp4, an
     * ordinary video, and a non-media file. The sizes are 10 bytes, except the empty one at 0.
     */
    public void savedFiles() throws Exception {
        saveFile("Blue123.jpg", 10);
        saveFile("Empty123.jpg", 0);
        saveFile("file.mp4", 10);
        saveFile("Rain123.mp4", 10);
        saveFile("notes.txt", 10);
    }

    @Test
    public void screenListsFilesByItsRulesAndDeletesAfterYes() throws Exception {
        savedFiles();
        ActivityDownloadedWallpapers screen = Robolectric.buildActivity(ActivityDownloadedWallpapers.class).setup().get();
        // Any other non-empty file counts as a video here; file.mp4 and empty files never show.
        assertEquals(List.of("Blue123.jpg", "Rain123.mp4 video", "notes.txt video"), names(screen.wallpapers));
        assertEquals(View.GONE, screen.noWallpapersView.getVisibility());

        // The path is taken from whatever the screen lists first, not from the sorted names, so
        // the delete check targets the right file.
        String first = screen.wallpapers.get(0).link;
        thumb(screen.wallpapersRecycler, 0).performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(first).exists());
        thumb(screen.wallpapersRecycler, 0).performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        // Only the positive button deletes, which takes the list from 3 items to 2 and shows the
        // toast.
        assertEquals(2, screen.wallpapers.size());

        for (File file : app.getFilesDir().listFiles()) {
            file.delete();
        }
        // loadWallpapers is called directly, without a lifecycle event, after the files dir is
        // emptied. The idle lets the RecyclerView drop its old rows.
        screen.loadWallpapers();
        assertEquals(View.VISIBLE, screen.noWallpapersView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.wallpapersRecycler.getChildCount());
    }

    @Test
    public void everySecondTapShowsTheInterstitialAndOpensThePreviewWhenClosed() throws Exception {
        saveFile("Blue123.jpg", 10);
        ActivityDownloadedWallpapers screen = Robolectric.buildActivity(ActivityDownloadedWallpapers.class).setup().get();
        // Resetting the counter makes the tap sequence predictable: starting from 0, taps 1 and 3
        // must show the interstitial and tap 2 must open the preview directly.
        AdManager.clickCount = 0;
        AdManager.loadInterstitialAd(screen);
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd first = AdManager.interstitialAd;
        assertNotNull(first);

        thumb(screen.wallpapersRecycler, 0).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad is showing, the preview must not start yet; it starts only from the dismiss
        // below.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(GreenTechWallpaperPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(screen.wallpapers.get(0).link, preview.getStringExtra("keyimage"));
        assertTrue(preview.getBooleanExtra("isSaved", false));
        assertFalse(preview.getBooleanExtra("isVideo", true));
        // Closing the ad must replace the interstitial with a newly loaded instance.
        assertNotSame(first, AdManager.interstitialAd);

        thumb(screen.wallpapersRecycler, 0).performClick();
        // The latest dialog is still the first ad, so tap 2 showed no ad and went straight to the
        // preview.
        assertEquals(ad, ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        thumb(screen.wallpapersRecycler, 0).performClick();
        assertNotSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void savedTabListsByItsOwnRulesReloadsOnResumeAndDeletes() throws Exception {
        savedFiles();
        ActivityController<ActivityMenu> controller = Robolectric.buildActivity(ActivityMenu.class).setup();
        // Selecting page 4 and idling creates the saved tab. The loop keeps the last
        // DownloadedFragment found, and tab stays null if none exists.
        controller.get().viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadedFragment tab = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadedFragment) {
                tab = (DownloadedFragment) fragment;
            }
        }
        // Only .jpg and .mp4 files, never file.mp4 or empty ones.
        assertEquals(List.of("Blue123.jpg", "Rain123.mp4 video"), names(tab.wallpapers));

        saveFile("Sunset123.jpg", 10);
        // Pausing and resuming must rescan the files dir, so the new image makes 3 items.
        controller.pause().resume();
        assertEquals(3, tab.wallpapers.size());

        // With no interstitial held, the tap opens the preview at once.
        AdManager.interstitialAd = null;
        thumb(tab.recyclerView, 0).performClick();
        Intent preview = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(tab.wallpapers.get(0).link, preview.getStringExtra("keyimage"));
        assertTrue(preview.getBooleanExtra("isSaved", false));

        String first = tab.wallpapers.get(0).link;
        thumb(tab.recyclerView, 0).performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        assertEquals(2, tab.wallpapers.size());

        // Removing the remaining listed files and resuming must leave the tab empty and show its
        // empty view.
        new File(app.getFilesDir(), "Blue123.jpg").delete();
        new File(app.getFilesDir(), "Rain123.mp4").delete();
        new File(app.getFilesDir(), "Sunset123.jpg").delete();
        controller.pause().resume();
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tab.recyclerView.getChildCount());
    }
}
