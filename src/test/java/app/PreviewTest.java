/*
 * Drives GreenTechWallpaperPreview through download, set-as and share, starting it with the same
 * extras the tabs send. The tests cover a free image download, a premium one that waits for a
 * rewarded ad, a saved video, and the guards when nothing is downloaded yet. press clicks a button
 * of the latest AlertDialog and then drains the main looper so the button's effect is visible to
 * the next assertion. title reads that dialog's title view. downloaded finds the saved file by
 * name prefix. The tests set AdManager's static ads before each flow because that state decides
 * whether an ad comes before the action.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils.GreenTechWallpaperService;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;
import com.wallpaper.app.live.video.common.ads.AdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PreviewTest extends AppTest {

    /**
     * setup runs the activity from create through resume, so its views and click listeners exist
     * when the test clicks them.
     */
    public GreenTechWallpaperPreview open(String name, String link, boolean saved, boolean premium, boolean video) {
        Intent intent = new Intent(app, GreenTechWallpaperPreview.class)
                .putExtra("keyimage", link).putExtra("name", name).putExtra("isSaved", saved)
                .putExtra("isPremium", premium).putExtra("isVideo", video);
        return Robolectric.buildActivity(GreenTechWallpaperPreview.class, intent).setup().get();
    }

    public static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String title() {
        // This is AppCompat's title id, so it only works for androidx AlertDialogs; a dialog
        // without that view gives null here and the next line throws NullPointerException.
        android.widget.TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }

    /**
     * Empty files are skipped so a file still being written is not reported. listFiles order is
     * unsorted, so with several matches any one of them may come back; no match returns null.
     */
    public File downloaded(String prefix) {
        for (File file : app.getFilesDir().listFiles()) {
            if (file.getName().startsWith(prefix) && file.length() > 0) {
                return file;
            }
        }
        return null;
    }

    @Test
    public void freeDownloadThenAlreadyDownloadedSetAsAndShare() throws Exception {
        String url = serveCatalog();
        AdManager.interstitialAd = null;
        GreenTechWallpaperPreview preview = open("Blue Sky", url + "images/blue.jpg", false, false, false);
        preview.findViewById(R.id.btn_downloadwallpaper).performClick();
        // The download runs off the main thread, so the test polls until otherButtonsLayout shows,
        // which is taken as the sign that it finished.
        waitFor(() -> preview.otherButtonsLayout.getVisibility() == View.VISIBLE);
        assertTrue(downloaded("Blue Sky").getName().endsWith(".jpg"));
        // A byte-for-byte comparison with the catalog's source file proves the saved wallpaper is
        // the served content unchanged.
        assertArrayEquals(Files.readAllBytes(new File("stubs/catalog/images/blue.jpg").toPath()), Files.readAllBytes(downloaded("Blue Sky").toPath()));
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        assertNotNull(AdManager.interstitialAd);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("select_content"));

        // A second download of the same wallpaper must not fetch again; it shows the "Already
        // Downloaded" dialog, whose positive button only closes it.
        preview.findViewById(R.id.btn_downloadwallpaper).performClick();
        assertEquals("Already Downloaded", title());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        preview.findViewById(R.id.apply_wallpapers).performClick();
        Intent setAs = shadowOf(preview).getNextStartedActivity();
        // Set-as goes through a chooser titled "Set as:" whose inner ACTION_ATTACH_DATA intent
        // carries a content Uri, not a file path.
        Intent target = setAs.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Set as:", setAs.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_ATTACH_DATA, target.getAction());
        assertEquals("content", target.getData().getScheme());

        preview.findViewById(R.id.share_wallpapers).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared stream back through the content resolver must yield as many bytes as
        // the saved file.
        assertEquals(downloaded("Blue Sky").length(), preview.getContentResolver().openInputStream(stream).readAllBytes().length);
    }

    @Test
    public void premiumDownloadWaitsForTheRewardedAd() throws Exception {
        String url = serveCatalog();
        AdManager.loadRewardedAd(app);
        shadowOf(Looper.getMainLooper()).idle();
        RewardedAd held = AdManager.rewardedAd;
        GreenTechWallpaperPreview preview = open("Gold", url + "images/gold.jpg", false, true, false);
        preview.findViewById(R.id.btn_downloadwallpaper).performClick();
        assertEquals("Download Wallpaper", title());
        // Cancelling the dialog must leave no file behind; only the positive button goes on to the
        // ad.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, downloaded("Gold"));
        preview.findViewById(R.id.btn_downloadwallpaper).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The rewarded ad's placeholder is up; the download starts once it is closed.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> downloaded("Gold") != null && preview.otherButtonsLayout.getVisibility() == View.VISIBLE);
        assertNotNull(AdManager.rewardedAd);
        assertNotSame(held, AdManager.rewardedAd);
    }

    @Test
    public void savedVideoIsCopiedAndOpensTheLiveWallpaperPicker() throws Exception {
        File video = saveFile("Rain123.mp4", 64);
        // For a saved wallpaper the link is a local absolute path, not a URL.
        GreenTechWallpaperPreview preview = open("Rain", video.getAbsolutePath(), true, false, true);
        preview.findViewById(R.id.apply_wallpapers).performClick();
        // Applying a video first copies it whole to file.mp4 in the files dir; 64 bytes in and 64
        // out shows nothing was cut.
        assertEquals(64, new File(app.getFilesDir(), "file.mp4").length());
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // The live-wallpaper picker must be preselected with this app's GreenTechWallpaperService.
        assertEquals(new ComponentName(app, GreenTechWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        preview.findViewById(R.id.share_wallpapers).performClick();
        assertEquals("video/*", shadowOf(preview).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // Where no picker exists the preview says so.
        shadowOf(app).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves the picker intent, and the preview must answer with its "Not
        // Supported" dialog.
        preview.findViewById(R.id.apply_wallpapers).performClick();
        assertEquals("Not Supported", title());
    }

    @Test
    public void setAndShareNeedADownloadFirst() throws Exception {
        // Another wallpaper whose name starts with this one's is not this one.
        saveFile("Nothing More123.jpg", 10);
        // Port 1 on loopback has no listener, so the download attempted further down fails.
        GreenTechWallpaperPreview preview = open("Nothing", "http://127.0.0.1:1/none.jpg", false, false, false);
        preview.findViewById(R.id.apply_wallpapers).performClick();
        assertEquals("First download wallpaper", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        preview.findViewById(R.id.share_wallpapers).performClick();
        assertEquals("First download wallpaper", ShadowToast.getTextOfLatestToast());
        // No chooser may start for set-as or share while the wallpaper is not downloaded.
        assertEquals(null, shadowOf(preview).getNextStartedActivity());

        // A download that fails says so and keeps the download button.
        AdManager.interstitialAd = null;
        preview.findViewById(R.id.btn_downloadwallpaper).performClick();
        // The progress dialog closing marks the end of the failed attempt; the download layout
        // must stay visible so the user can retry.
        waitFor(() -> !preview.progressDialog.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, preview.downloadLayout.getVisibility());
    }
}
