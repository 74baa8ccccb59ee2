/*
 * Lists the non-empty .jpg and .mp4 files in the app's private files directory as a two-column
 * grid, and rebuilds that list on every resume. onCreateView creates the grid and the backing list
 * before onResume calls loadWallpapers, which scans the directory, reverses the result and hands
 * that same list to a new WallpaperAdapter. Each cell loads its file with Glide. A tap opens
 * GreenTechWallpaperPreview, sometimes after an interstitial ad chosen by the shared AdManager
 * click counter. A long press asks for confirmation, deletes the file and calls back into
 * loadWallpapers to refresh. The fragment, adapter and holders all use the Context captured in
 * onAttach.
 */
package app.downloads;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;

import com.wallpaper.app.live.video.common.ads.AdManager;
import wallpaper.model.WallpaperItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fields are public and filled across lifecycle callbacks: context in onAttach, the views and list
 * in onCreateView, and adapter in loadWallpapers.
 */
public class DownloadedFragment extends Fragment {
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public ArrayList<WallpaperItem> wallpapers;
    public Context context;


    @Override
    public void onResume() {
        super.onResume();
        // Rescanning here makes files saved or deleted while another screen was in front appear
        // when the user returns. It relies on onCreateView having created the list, which the
        // fragment lifecycle runs first.
        loadWallpapers();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that loadWallpapers, the grid layout and the adapter have a Context outside the
        // lifecycle callbacks.
        this.context = context;
    }

    public void loadWallpapers() {
        // Cleared first because the same list object is reused for every scan and is also the list
        // the current adapter reads.
        wallpapers.clear();
        File dir = context.getFilesDir();
        if (dir != null) {

            // listFiles returns null on an I/O error, in which case nothing is added and the empty
            // view is shown below.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i <= files.length - 1; i++) {
                    // Zero-length files are skipped, and non-empty .jpg files become items whose
                    // last constructor flag is false.
                    if (files[i].length() > 0 && files[i].getAbsolutePath().endsWith(".jpg")) {
                        wallpapers.add(new WallpaperItem(files[i].getAbsolutePath(), files[i].getName(), false));
                    } else {
                        // A file named exactly file.mp4 is never listed, while other non-empty
                        // .mp4 files become items flagged true. For example a.jpg (10 bytes),
                        // file.mp4, b.mp4 (0 bytes), c.mp4 (5 bytes) and d.png yield [a.jpg,
                        // c.mp4], which the reverse below turns into [c.mp4, a.jpg].
                        if (!files[i].getName().equals("file.mp4")) {
                            if (files[i].length() > 0 && files[i].getAbsolutePath().endsWith(".mp4")) {
                                wallpapers.add(new WallpaperItem(files[i].getAbsolutePath(), files[i].getName(), true));
                            }
                        }
                    }
                }

            }

            if (wallpapers != null && wallpapers.size() > 0) {
                // Display order is the reverse of the order listFiles returned, and File does not
                // define that order.
                Collections.reverse(wallpapers);
                // A new adapter is built on every non-empty scan and is given the fragment's own
                // list, not a copy.
                adapter = new WallpaperAdapter(context, wallpapers, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            } else {
                // Also reached when the directory exists but holds no matching files.
                // The old adapter shares the cleared list, so it is told to drop the items it shows.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // With no files directory there is nothing to show, and the list stays cleared.
            emptyView.setVisibility(View.VISIBLE);
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded_wallpaper, container, false);
        recyclerView = view.findViewById(R.id.downloaded_recycler);
        // Two columns. The context here is the one stored by onAttach, which runs before
        // onCreateView.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        emptyView = view.findViewById(R.id.no_saved_wallpaper);
        // The list exists only from this point, so loadWallpapers must not run before the view has
        // been created.
        wallpapers = new ArrayList<>();
        return view;
    }

    /**
     * Binds WallpaperItem entries to grid cells. It keeps a fragment reference so that a holder
     * can trigger a rescan after it deletes a file.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<WallpaperItem> items;
        public DownloadedFragment fragment;


        public WallpaperAdapter(Context context, List<WallpaperItem> items, DownloadedFragment fragment) {
            this.context = context;
            this.items = items;
            this.fragment = fragment;

        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of throwing.
            return items != null ? items.size() : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.model_bts_wallpaper, null);
            return new WallpaperViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            int getItemViewType = holder.getItemViewType();
            if (getItemViewType == 1) {
                return;
            }
            if (holder instanceof WallpaperViewHolder) {
                final WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
                final int i = position;


                // selected carries the video flag set in loadWallpapers, so the badge appears only
                // on .mp4 items.
                wallpaperViewHolder.videoThumb.setVisibility(items.get(i).selected ? View.VISIBLE : View.GONE);
                // link is the file's absolute path, which Glide loads from disk.
                // DiskCacheStrategy.ALL caches both the source data and the transformed result.
                Glide.with(context).load(items.get(i).link)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The spinner is hidden on both failure and success. Returning
                                // false lets Glide still put the result or its error drawable into
                                // the ImageView.
                                wallpaperViewHolder.progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                wallpaperViewHolder.progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(wallpaperViewHolder.thumbImage);

            }

        }


        public class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;
            public ImageView videoThumb;
            public ImageView thumbImage;


            public WallpaperViewHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.progress_bar);
                videoThumb = itemView.findViewById(R.id.video_thumb);


                thumbImage = itemView.findViewById(R.id.image1);
                // The item is looked up through getAdapterPosition when the tap happens, not
                // captured at bind time, so it follows the cell's current position.
                thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickCount is incremented on every tap, whichever branch runs. A tap
                        // therefore shows the ad only when the counter is even and an ad is
                        // loaded.
                        InterstitialAd interstitialAd = AdManager.interstitialAd;
                        // The interstitial is shown on every second tap when one is loaded
                        if (interstitialAd != null && (AdManager.clickCount % 2 == 0)) {
                            // Example: with clickCount at 0 and an ad loaded, the ad is shown and
                            // the count becomes 1; the next tap is odd, goes straight to the
                            // preview and makes it 2. The cast requires the stored Context to be
                            // an Activity.
                            interstitialAd.show((Activity) context);
                            // The preview opens only once the ad is dismissed. A new ad is
                            // requested first, so that a later even tap can show one.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.loadInterstitialAd(context);
                                    Intent intent = new Intent(context, GreenTechWallpaperPreview.class);
                                    // The position is read after the ad closes, not when the tap
                                    // happened.
                                    intent.putExtra("keyimage", getOuter().items.get(getAdapterPosition()).link);
                                    intent.putExtra("name", getOuter().items.get(getAdapterPosition()).name);
                                    // isSaved true and isPremium false are the same for every item
                                    // in this list. Only keyimage, name and isVideo vary per file.
                                    intent.putExtra("isSaved", true);
                                    intent.putExtra("isPremium", false);
                                    intent.putExtra("isVideo", getOuter().items.get(getAdapterPosition()).selected);
                                    context.startActivity(intent);
                                }
                            });


                        } else {
                            Intent intent = new Intent(context, GreenTechWallpaperPreview.class);
                            intent.putExtra("keyimage", getOuter().items.get(getAdapterPosition()).link);
                            intent.putExtra("name", getOuter().items.get(getAdapterPosition()).name);
                            intent.putExtra("isSaved", true);
                            intent.putExtra("isPremium", false);
                            intent.putExtra("isVideo", getOuter().items.get(getAdapterPosition()).selected);
                            context.startActivity(intent);

                            // AdManager.loadInterstitialAd is called only when no interstitial was available.
                            if (interstitialAd == null) {
                                AdManager.loadInterstitialAd(context);
                            }
                        }
                        AdManager.clickCount++;
                    }
                });


                // Returning true consumes the long press, so the tap listener does not also open
                // the preview.
                thumbImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setTitle("Delete");
                        dialog.setMessage(" Do you want to delete");
                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // link already holds the file's absolute path, so it goes straight
                                // to deleteFile.
                                String name = getOuter().items.get(getAdapterPosition()).link;
                                // deleteFile rescans the directory. The rescan either replaces
                                // this adapter with a new one or shows the empty view.
                                deleteFile(name);

                                arg0.dismiss();
                            }
                        });
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int which) {
                                arg0.dismiss();
                            }
                        }).create();
                        dialog.show();
                        return true;
                    }
                });

            }

            /**
             * The toast and the rescan happen only when the path exists. A missing path shows a
             * different toast and leaves the grid as it was.
             */
            void deleteFile(String filePath) {
                File myDir;
                myDir = new File(filePath);
                if (myDir.exists()) {
                    myDir.delete();
                    Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    // fragment is the DownloadedFragment passed to this adapter, so this reruns
                    // the full directory scan.
                    fragment.loadWallpapers();
                } else {
                    Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();

                }


            }

            /**
             * Gives the anonymous listeners access to the enclosing adapter, whose items list is
             * the fragment's own list.
             */
            final WallpaperAdapter getOuter() {
                return WallpaperAdapter.this;
            }


        }
    }

}
