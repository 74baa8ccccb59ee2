/*
 * Shows one wallpaper passed in through intent extras, as an image or a looping video, and lets
 * the user download it into the app's files directory and then set it or share it. The download
 * button either reports an earlier download or gates startDownload behind a rewarded-ad prompt or
 * an interstitial ad, and startDownload runs DownloadTask in the background. DownloadTask writes
 * downloadedFile, and its onPostExecute swaps the download layout for the set and share buttons.
 * Set and share both call findDownloadedFile first, because it fills filePath, which they then
 * read. isVideo, read once in onCreate, picks the extension, MIME type and player for every step.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.wallpaper.app.live.video.common.ads.AdManager;
import com.wallpaper.app.live.video.common.listeners.AlreadyDownloadedListener;
import com.wallpaper.app.live.video.common.listeners.CancelListener;
import com.wallpaper.app.live.video.common.listeners.NotSupportedListener;
import com.wallpaper.app.live.video.common.listeners.VideoPreparedListener;
import com.wallpaper.app.live.video.common.listeners.WatchAdListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils.GreenTechWallpaperService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.regex.Pattern;

/**
 * Activity whose public fields are shared state between the click handlers, the static helpers
 * that take the activity as a parameter, and the inner DownloadTask.
 */
public class GreenTechWallpaperPreview extends AppCompatActivity {

  // Define vars
  public static final int ZERO_INDEX = 0;
  /**
   * Assigned in DownloadTask on a worker thread and read in onPostExecute. It is null after a
   * failed download, which is the only signal onPostExecute uses to tell failure from success.
   */
  public File downloadedFile;
  /**
   * Set from the extras in onCreate. isSaved shows the set and share buttons at once and makes a
   * video load imageUrl as a path, isPremium forces the ad gate, and isVideo chooses .mp4 or .jpg
   * in every file lookup.
   */
  public boolean isSaved = false, isPremium = false, isVideo = false;
  /**
   * Source for the preview and for DownloadTask. For a saved video it is used as a local path, not
   * parsed as a URI.
   */
  public String imageUrl;
  public String wallpaperName;
  /**
   * Written only by findDownloadedFile, and only on a match. Read by the set and share handlers
   * right after a true result.
   */
  public String filePath = "";
  public VideoView videoPlayer;
  public ImageView wallpaperImage;
  public RelativeLayout downloadLayout;
  public LinearLayout otherButtonsLayout;
  public FirebaseAnalytics analytics;
  /**
   * Created anew by each startDownload call and dismissed in every branch of onPostExecute. It is
   * made non-cancelable, so it stays up until the task ends.
   */
  public ProgressDialog progressDialog;
  public ProgressBar progressBar;
  /**
   * Copied from AdManager.rewardedAd on each download click. Only its null-ness is checked here.
   */
  public RewardedAd rewardedAd;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.greentech_wallpaper_preview);
    wallpaperImage = findViewById(R.id.wallpaper_image);
    videoPlayer = findViewById(R.id.greentechvideo_player);
    otherButtonsLayout = findViewById(R.id.other_btn_lay);
    Button downloadwallpaper = findViewById(R.id.btn_downloadwallpaper);
    Button setWallpaper = findViewById(R.id.apply_wallpapers);
    Button shareWallpaper = findViewById(R.id.share_wallpapers);
    progressBar = findViewById(R.id.preview_progress);
    downloadLayout = findViewById(R.id.downLoad_lay);
    // Without extras, imageUrl and wallpaperName stay null, the flags stay false, and no preview
    // is loaded.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      imageUrl = bundle.getString("keyimage");
      wallpaperName = bundle.getString("name");
      isSaved = bundle.getBoolean("isSaved");
      isPremium = bundle.getBoolean("isPremium");
      isVideo = bundle.getBoolean("isVideo");

      if (isSaved) {
        downloadLayout.setVisibility(View.GONE);
        otherButtonsLayout.setVisibility(View.VISIBLE);
      } else {
        downloadLayout.setVisibility(View.VISIBLE);
        otherButtonsLayout.setVisibility(View.GONE);
      }

      // The progress bar stays visible until the player is prepared, or until Glide finishes in
      // the image branch.
      if (isVideo){
        progressBar.setVisibility(View.VISIBLE);
        wallpaperImage.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        // A saved video is already a local file, so it is loaded by path. Otherwise imageUrl is
        // parsed as a URI and streamed.
        if (isSaved) {
          videoPlayer.setVideoPath(imageUrl);
        } else {
          Uri videoUri = Uri.parse(imageUrl);
          videoPlayer.setVideoURI(videoUri);
        }
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
          @Override
          public void onPrepared(MediaPlayer mp)
          {
            progressBar.setVisibility(View.GONE);
            // Looping is set on the prepared MediaPlayer, so the preview repeats until the
            // activity pauses it.
            mp.setLooping(true);
            videoPlayer.start();
          }
        });
      }else {

        videoPlayer.setVisibility(View.GONE);
        wallpaperImage.setVisibility(View.VISIBLE);

        // DiskCacheStrategy.ALL caches both the fetched data and the decoded result. Both listener
        // methods return false, so Glide still does its usual handling: it puts the image into
        // wallpaperImage on success. The progress bar is hidden whether the load succeeds or
        // fails.
        Glide
                .with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener() {
                  @Override
                  public boolean onResourceReady(
                          Object resource,
                          Object model,
                          Target target,
                          DataSource dataSource,
                          boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);

                    return false;
                  }

                  @Override
                  public boolean onLoadFailed(
                          GlideException exception,
                          Object model,
                          Target target,
                          boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                  }
                })
                .into(wallpaperImage);
      }
    }

    // Firebase Analytics
    analytics = FirebaseAnalytics.getInstance(this);
    downloadwallpaper.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // An earlier download that findDownloadedFile can match stops the flow here with a
            // dialog, so the same wallpaper is not fetched twice.
            if (findDownloadedFile(GreenTechWallpaperPreview.this, wallpaperName)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(GreenTechWallpaperPreview.this);
              builder
                  .setTitle("Already Downloaded")
                  .setMessage("Wallpaper has been already downloaded.")
                  .setPositiveButton("Ok", new AlreadyDownloadedListener(GreenTechWallpaperPreview.this));
              builder.create();
              builder.show();
            }
            else {
              // Premium and video items go through the ad gate. The video preview is paused first.
              if (isPremium || isVideo) {
                if (isVideo && videoPlayer != null) {
                  videoPlayer.pause();
                }
                rewardedAd = AdManager.rewardedAd;
                // With a rewarded ad loaded, the user is only offered the ad. What happens on
                // either button is left to WatchAdListener and CancelListener.
                if (rewardedAd != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GreenTechWallpaperPreview.this);
                    builder
                            .setTitle("Download Wallpaper")
                            .setMessage("To download wallpaper you have to watch a Video ad.")
                            .setPositiveButton("Watch Video Ad", new WatchAdListener(GreenTechWallpaperPreview.this))
                            .setNegativeButton("Cancel", new CancelListener(GreenTechWallpaperPreview.this));
                    builder.create();
                    builder.show();
                }
                else {
                  // With no rewarded ad, an interstitial is tried instead. If none is loaded
                  // either, the download starts at once and a new interstitial is requested for
                  // the next time.
                  InterstitialAd interstitial = AdManager.interstitialAd;
                  if (interstitial == null) {
                    startDownload();
                    AdManager.loadInterstitialAd(GreenTechWallpaperPreview.this);
                  } else {
                      // The download starts only from onAdDismissedFullScreenContent, so it waits
                      // until the user closes the interstitial.
                      interstitial.show(GreenTechWallpaperPreview.this);
                    interstitial.setFullScreenContentCallback(
                         new FullScreenContentCallback() {
                           @Override
                            public void onAdDismissedFullScreenContent() {

                             startDownload(); AdManager.loadInterstitialAd(GreenTechWallpaperPreview.this); }
                              });
                    }
                }
              }
              else { InterstitialAd interstitial = AdManager.interstitialAd;
                // Free image items skip the rewarded ad and use the same
                // interstitial-or-direct-download rule as above.
                if (interstitial == null) {
                  startDownload();
                  AdManager.loadInterstitialAd(GreenTechWallpaperPreview.this);
                } else {
                    interstitial.show(GreenTechWallpaperPreview.this);
                  interstitial.setFullScreenContentCallback(
                       new FullScreenContentCallback() {
                         @Override
                         public void onAdDismissedFullScreenContent() {
                           startDownload();
                           AdManager.loadInterstitialAd(GreenTechWallpaperPreview.this);
                         }
                       });
                }
              }
            }
            // Logged on every click, whichever branch ran, with the id given literally as the
            // string "R.id.save_btn".
            logSelectContent(GreenTechWallpaperPreview.this, "R.id.save_btn", "Download Wallpaper");
          }
        });
    setWallpaper.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // findDownloadedFile must come first. On success it has just set filePath, which the
            // next line turns into a File.
            if (findDownloadedFile(GreenTechWallpaperPreview.this, wallpaperName)) {
              File file = new File(filePath);
              if (isVideo) {
                try {
                  File file1 = new File(getFilesDir() + "/file.mp4");
                  // A failed copy throws, so the wallpaper is not applied and the catch below
                  // shows its dialog. Each apply overwrites the same
                  // file.mp4 in the files directory.
                  copyFile(file, file1);
                  GreenTechWallpaperService.applyWallpaper(GreenTechWallpaperPreview.this);
                } catch (Exception e) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(GreenTechWallpaperPreview.this);
                  builder
                      .setTitle("Not Supported")
                      .setMessage("Your device does not support video Wallpaper.")
                      .setPositiveButton("Ok", new NotSupportedListener(GreenTechWallpaperPreview.this));
                  builder.create();
                  builder.show();
                }
              } else if (file.exists()) {
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uriFromFile = null;
                // From API 23 (M) a content URI is built through FileProvider with the app's
                // authority, and read access is granted to the receiving app. Older versions pass
                // a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  uriFromFile =
                      FileProvider.getUriForFile(
                              GreenTechWallpaperPreview.this,
                              "com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.fileprovider",
                          file);
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                  uriFromFile = Uri.fromFile(file);
                }
                if (uriFromFile != null) {
                  intent.setDataAndType(uriFromFile, "image/*");
                  intent.putExtra("mimeType", "image/*");
                  intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                  startActivity(Intent.createChooser(intent, "Set as:"));
                } else {
                  Toast.makeText(GreenTechWallpaperPreview.this, "Try again", Toast.LENGTH_SHORT)
                      .show();
                }
              }
            } else {
              // Shown when no non-empty matching file is found in the files directory.
              Toast.makeText(GreenTechWallpaperPreview.this, "First download wallpaper", Toast.LENGTH_SHORT)
                  .show();
            }
            logSelectContent(GreenTechWallpaperPreview.this, "R.id.set_btn", "Set as Online Wallpaper");
          }
        });
    shareWallpaper.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            if (findDownloadedFile(GreenTechWallpaperPreview.this, wallpaperName)) {
              File file = new File(filePath);
              if (file.exists()) {

                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(isVideo ? "video/*" : "image/jpeg");
                Uri uriFromFile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  uriFromFile =
                      FileProvider.getUriForFile(
                              GreenTechWallpaperPreview.this,
                              "com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.fileprovider",
                          file);
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                  uriFromFile = Uri.fromFile(file);
                }
                if (uriFromFile != null) {
                  // Added for both API branches, so the file URI on older versions also carries
                  // the read grant.
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  intent.putExtra(Intent.EXTRA_STREAM, uriFromFile);
                  startActivity(Intent.createChooser(intent, "Select"));
                }
              }
            } else {
              Toast.makeText(GreenTechWallpaperPreview.this, "First download wallpaper", Toast.LENGTH_SHORT)
                  .show();
            }
            logSelectContent(GreenTechWallpaperPreview.this, "R.id.share_wallpaper", "Share Online Wallpaper");
          }
        });
    // The banner is requested into bannerContainer on every onCreate, whatever the extras held.
    AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.bannerContainer));
  }

  /**
   * Scans the files directory for a non-empty file named wallpaperName, alone or followed by the
   * number that createTempFile adds. The
   * extension must be .mp4 when isVideo is set and .jpg otherwise. On the first match it stores
   * the absolute path in activity.filePath and returns true. With no files or no match it returns
   * false, and filePath keeps its previous value. listFiles returns files in no set order, so if
   * several match, any one of them may be picked.
   */
  public static boolean findDownloadedFile(GreenTechWallpaperPreview activity, String wallpaperName) {
    File downloadedDirectory = activity.getFilesDir();
    if (downloadedDirectory != null) {
      File[] files = downloadedDirectory.listFiles();
      if (files != null && files.length > 0) {
        // Returns on the first file that passes the test. Example with wallpaperName "Jin" and
        // isVideo false: "Jin483.jpg" and "Jin-7.jpg" match, but "Jin.jpg" does not, because the
        // pattern needs at least one digit.
        for (int i = ZERO_INDEX; i <= files.length - 1; i++) {
          if (activity.isVideo) {
            // Pattern.quote makes any regex characters in the name literal. The equals branch can
            // match only when wallpaperName itself already ends in the required extension, because
            // of the endsWith check before it.
            if (files[i].length() > 0
                && files[i].getAbsolutePath().endsWith(".mp4")
                && (files[i].getName().matches(Pattern.quote(wallpaperName) + "-?\\d+\\.mp4")
                    || files[i].getName().equals(wallpaperName))) {
              activity.filePath = files[i].getAbsolutePath();
              return true;
            }
          } else {
            if (files[i].length() > 0
                && files[i].getAbsolutePath().endsWith(".jpg")
                && (files[i].getName().matches(Pattern.quote(wallpaperName) + "-?\\d+\\.jpg")
                    || files[i].getName().equals(wallpaperName))) {
              activity.filePath = files[i].getAbsolutePath();
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Runs on the UI thread. Each call shows a new dialog and starts a new DownloadTask on imageUrl,
   * which overwrites downloadedFile when it finishes.
   */
  public void startDownload() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Please wait...");
    progressDialog.setTitle("Downloading Wallpaper");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    progressDialog.setCancelable(false);
    new DownloadTask().execute(imageUrl);
  }

  /**
   * Needs analytics to be set, which onCreate does before any click listener can fire.
   * content_type is always "image", even for video wallpapers.
   */
  public static void logSelectContent(GreenTechWallpaperPreview activity, String id, String name) {
    Bundle bundle = new Bundle();
    bundle.putString("item_id", id);
    bundle.putString("item_name", name);
    bundle.putString("content_type", "image");
    activity.analytics.logEvent("select_content", bundle);
  }

  /**
   * Inner class, so doInBackground reads the activity's imageUrl, wallpaperName and isVideo
   * directly and writes the result to downloadedFile instead of returning it.
   */
  @SuppressLint("StaticFieldLeak")
  public class DownloadTask extends AsyncTask<String, String, String> {

    @Override
    public String doInBackground(String... arg0) {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try {
        // arg0[0] is the imageUrl passed by startDownload.
        URL url = new URL(arg0[ZERO_INDEX]);
        URLConnection connection = url.openConnection();
        connection.connect();
        // The bytes are read from url.openStream() through an 8192-byte buffer.
        inputStream = new BufferedInputStream(url.openStream(), 8192);
        // createTempFile uses wallpaperName as a prefix and puts generated characters between it
        // and the suffix, so "Jin" ends up as something like "Jin123456789.jpg". That is why
        // findDownloadedFile accepts a number after the name. A name shorter than three characters
        // makes createTempFile throw, and the download fails.
        downloadedFile =
            File.createTempFile(wallpaperName, (isVideo) ? ".mp4" : ".jpg", getFilesDir());
        if (downloadedFile != null) {
          outputStream = new FileOutputStream(downloadedFile);
          // Copies in 1024-byte chunks. Writing only count bytes keeps a short last read from
          // adding stale bytes from the previous chunk.
          byte data[] = new byte[1024];
          int count;
          while ((count = inputStream.read(data)) != -1) {
            outputStream.write(data, ZERO_INDEX, count);
          }
          // On success the streams are closed here. The catch block below closes them on the error
          // path.
          outputStream.flush();
          outputStream.close();
          inputStream.close();
        }
      } catch (Exception e) {
        // Any failure lands here, whether a malformed URL, a network error, a too-short name for
        // createTempFile or a write error.
        Log.e("Error: ", e.getMessage());
        // A failed download leaves no file behind, so that it is not taken for a saved wallpaper.
        try {
          if (outputStream != null) outputStream.close();
          if (inputStream != null) inputStream.close();
        } catch (IOException ignored) {
        }
        if (downloadedFile != null) downloadedFile.delete();
        downloadedFile = null;
      }
      // The result is always null and onPostExecute ignores it. Success is judged only by
      // downloadedFile.
      return null;
    }

    /**
     * Runs on the UI thread once doInBackground has ended. A failed download, which leaves
     * downloadedFile null, only closes the dialog and says so; otherwise it swaps the download
     * button for the set and share buttons and dismisses the dialog opened by startDownload in
     * both branches.
     */
    @Override
    public void onPostExecute(String unused) {
      if (downloadedFile == null) {
        progressDialog.dismiss();
        Toast.makeText(GreenTechWallpaperPreview.this, "Download failed", Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(GreenTechWallpaperPreview.this, "Download complete", Toast.LENGTH_SHORT).show();
      downloadLayout.setVisibility(View.GONE);
      otherButtonsLayout.setVisibility(View.VISIBLE);
      // A finished video download replaces the streamed or earlier preview with the local file.
      if (isVideo) {
        wallpaperImage.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        if (downloadedFile != null
            && downloadedFile.getAbsolutePath() != null
            && downloadedFile.exists()) {
          videoPlayer.setVideoPath(downloadedFile.getAbsolutePath());
          // Playback of the new path is handed to VideoPreparedListener, built with this task.
          videoPlayer.setOnPreparedListener(
              new VideoPreparedListener(this));
        }
      } else {
        // Images need no view change here because Glide already shows the preview. Only the dialog
        // is closed.
        progressDialog.dismiss();
      }
    }
  }

  /**
   * Copies the whole source into destFile, replacing whatever was there. An IOException is passed
   * to the caller unchecked. All four handles are closed in finally whatever happens.
   */
  public void copyFile(File sourceFile, File destFile) {
    FileChannel source = null;
    FileChannel destination = null;
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(sourceFile);
      // Opening a FileOutputStream on destFile truncates it, so the old contents are fully
      // replaced.
      out = new FileOutputStream(destFile);
      source = in.getChannel();
      destination = out.getChannel();
      // Transfers from position 0 for source.size() bytes, the whole file at the moment of the
      // call.
      if (source != null) source.transferTo(0, source.size(), destination);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      try {
        // Closing each stream also closes its channel, so the later channel closes act only as a
        // fallback.
        if (in != null) in.close();
        if (source != null) source.close();
        if (out != null) out.close();
        if (destination != null) destination.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
