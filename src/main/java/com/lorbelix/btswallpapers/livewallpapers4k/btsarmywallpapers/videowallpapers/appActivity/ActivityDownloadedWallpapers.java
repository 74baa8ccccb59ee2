/*
 * Lists the wallpapers saved in the app's internal files directory as a two-column grid, with a
 * placeholder view when there are none and a banner ad at the bottom. loadWallpapers refills the
 * shared list from disk and attaches a new WallpaperAdapter, which loads images with Glide. A tap
 * opens GreenTechWallpaperPreview with the item's path and type, first showing an interstitial on
 * alternate taps when one is loaded. A long press asks to delete the file and then calls
 * loadWallpapers again to refresh the grid.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.wallpaper.app.live.video.common.ads.AdManager;
import wallpaper.model.WallpaperItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityDownloadedWallpapers extends AppCompatActivity {

    public RecyclerView wallpapersRecycler;


    public WallpaperAdapter adapter;
    /**
     * One list for the activity's whole life; loadWallpapers clears and refills it, and every
     * adapter it creates holds this same list.
     */
    public ArrayList<WallpaperItem> wallpapers;
    public RelativeLayout noWallpapersView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_wallpaper);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vec_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wallpapersRecycler = findViewById(R.id.downloaded_recycler);
        wallpapersRecycler.setLayoutManager(new GridLayoutManager(this, 2));

      noWallpapersView = (RelativeLayout) findViewById(R.id.no_saved_wallpaper);


        wallpapers = new ArrayList<>();
        // Must come after wallpapersRecycler and noWallpapersView are looked up, since
        // loadWallpapers uses both.
        loadWallpapers();

        LinearLayout linearLayout = findViewById(R.id.relative_layout_bottom);
        AdManager.loadBannerAd(this, linearLayout);
    }

    /**
     * Rescans getFilesDir() and sorts each entry into one case: a non-empty file ending in .jpg
     * becomes an image item (selected false), a file named file.mp4 is skipped whatever its size,
     * and any other non-empty file becomes a video item (selected true). Empty files are dropped.
     * For example, a.jpg (2 KB), b.mp4 (5 MB), file.mp4 and c.jpg (0 bytes) give [a.jpg, b.mp4],
     * which is reversed to [b.mp4, a.jpg].
     */
    public void loadWallpapers() {

        wallpapers.clear();
        File folder = getFilesDir();
        if (folder != null) {
            File[] files_arr = folder.listFiles();
            // listFiles returns null when the directory cannot be read; that case and an empty
            // directory both leave the list empty and reach the placeholder branch.
            if (files_arr != null && files_arr.length > 0) {
                for (int k = 0; k <= files_arr.length - 1; k++) {

                    if (files_arr[k].length() > 0 && files_arr[k].getAbsolutePath().endsWith(".jpg")) {
                        wallpapers.add(new WallpaperItem(files_arr[k].getAbsolutePath(), files_arr[k].getName(), false));
                    } else if (files_arr[k].getName().equals("file.mp4")) {
                    } else if (files_arr[k].length() > 0) {
                        wallpapers.add(new WallpaperItem(files_arr[k].getAbsolutePath(), files_arr[k].getName(), true));
                    }
                }
            }

            if (wallpapers != null && wallpapers.size() > 0) {
                // Reverses the order in which listFiles returned the files, which the platform
                // does not promise to be sorted.
                Collections.reverse(wallpapers);
                // Each non-empty reload sets a fresh adapter that wraps the same list.
                adapter = new WallpaperAdapter(this, wallpapers, ActivityDownloadedWallpapers.this);
                wallpapersRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                noWallpapersView.setVisibility(View.GONE);
            } else {
                // The old adapter shares the cleared list, so it is told to drop the items it shows.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                noWallpapersView.setVisibility(View.VISIBLE);

            }
        } else {
            // Reached only when getFilesDir() returns null; the list stays cleared.
            noWallpapersView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds WallpaperItem entries to grid cells. It reads the list it was given directly, so
     * changes to that list appear only after a notify call.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<WallpaperItem> wallpapers;
        public Context context;
        /**
         * Activity whose loadWallpapers is called after a deletion to rebuild the grid.
         */
        public ActivityDownloadedWallpapers owner;

        public WallpaperAdapter(Context context, List<WallpaperItem> wallpapers, ActivityDownloadedWallpapers owner) {
            this.context = context;
            this.wallpapers = wallpapers;
            this.owner = owner;

        }


        @Override
        public int getItemCount() {
            if (wallpapers != null) {
                return wallpapers.size();
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.model_bts_wallpaper, null);

            return new WallpaperViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder.getItemViewType() == 1) {
                return;
            }


            if (holder instanceof WallpaperViewHolder) {


                final WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
                // The video marker overlay is shown only for items flagged as video (selected
                // true).
                viewHolder.thumbView.setVisibility(wallpapers.get(position).selected ? View.VISIBLE : View.GONE);
                // The progress bar is hidden on both success and failure. Both listener methods
                // return false, so Glide still hands the image or error on to imageView as usual.
                Glide.with(context)
                        .load(wallpapers.get(position).link).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })

                        .into(viewHolder.imageView);
            }


        }

        /**
         * Holds one cell's views and sets its click and long-click handlers once per holder. The
         * handlers look up their item with getAdapterPosition() when they run, so a recycled
         * holder acts on the item it currently shows.
         */
        public class WallpaperViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar progressBar;
            public ImageView thumbView;
            public ImageView imageView;

            public WallpaperViewHolder(View view) {
                super(view);

                progressBar = view.findViewById(R.id.progress_bar);
                thumbView = view.findViewById(R.id.video_thumb);
                imageView = (ImageView) view.findViewById(R.id.image1);

                this.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // Uses the interstitial and tap counter shared through AdManager. With an
                        // ad loaded, a tap at an even count shows it and a tap at an odd count
                        // goes straight to the preview; for example, counts 0, 1 and 2 give ad,
                        // preview, ad.
                        InterstitialAd interstitialAd = AdManager.interstitialAd;
                        if (interstitialAd != null && AdManager.clickCount % 2 == 0) {
                            interstitialAd.show((Activity) context);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Starts loading the next interstitial, then opens the preview
                                    // only once the ad is dismissed; the item position is read at
                                    // that moment, not at the tap.
                                    AdManager.loadInterstitialAd(context);
                                    Intent intent = new Intent(context, GreenTechWallpaperPreview.class);

                                    intent.putExtra("keyimage", getAdapter().wallpapers.get(getAdapterPosition()).link);
                                    intent.putExtra("name", getAdapter().wallpapers.get(getAdapterPosition()).name);
                                    intent.putExtra("isSaved", true);
                                    intent.putExtra("isPremium", false);
                                    intent.putExtra("isVideo", getAdapter().wallpapers.get(getAdapterPosition()).selected);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            // Opens the preview at once with the item's path, name and video flag,
                            // marking it as saved and not premium.
                            Intent intent = new Intent(context, GreenTechWallpaperPreview.class);

                            intent.putExtra("keyimage", getAdapter().wallpapers.get(getAdapterPosition()).link);
                            intent.putExtra("name", getAdapter().wallpapers.get(getAdapterPosition()).name);
                            intent.putExtra("isSaved", true);
                            intent.putExtra("isPremium", false);
                            intent.putExtra("isVideo", getAdapter().wallpapers.get(getAdapterPosition()).selected);
                            context.startActivity(intent);

                            // Requests an interstitial only when none is loaded, so an ad passed
                            // over on an odd count is kept for the next even tap.
                            if (interstitialAd == null) {
                                AdManager.loadInterstitialAd(context);
                            }
                        }

                        // Counted after both branches, so every tap moves the alternation on by
                        // one.
                        AdManager.clickCount++;

                    }
                });
                this.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    // Returns true to consume the long press, so the tap handler does not also
                    // run.
                    public boolean onLongClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Delete");
                        builder.setMessage(" Do you want to delete");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Deletes by the item's stored path. On success the whole list is
                                // read again from disk instead of one entry being removed, so the
                                // grid matches the directory.
                                final File file = new File(getAdapter().wallpapers.get(getAdapterPosition()).link);
                                if (file.exists()) {
                                    file.delete();
                                    Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
                                    owner.loadWallpapers();
                                } else {
                                    // Shown when no file exists at the stored path; the list is
                                    // not reloaded.
                                    Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();


                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        builder.show();
                        return true;
                    }
                });

            }

           /**
            * Gives the holder's listeners the enclosing adapter, whose list they index by
            * position.
            */
           final  WallpaperAdapter getAdapter() {
                return WallpaperAdapter.this;
            }
        }
    }


}
