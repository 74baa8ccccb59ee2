/*
 * Fills one menu tab with a two-column grid of wallpapers from one catalog feed. onCreateView
 * reads the pager position, which picks the feed and sets the premium and video flags. A
 * background thread then runs loadFeed and posts the list back to the main looper, where
 * showWallpapers copies it into the wallpapers list. OnlineAdapter draws that list, and tapping a
 * cell opens GreenTechWallpaperPreview with the item and the tab's flags. In this file the shared
 * list is changed only in showWallpapers, which runs from the main-thread handler.
 */
package app.online;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.GreenTechWallpaperPreview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import wallpaper.model.WallpaperItem;

/**
 * Menu tabs 1 to 4: the wallpapers of one catalog feed. The feed is read off the main thread from
 * the catalog server, whose base URL is the "catalog_url" setting, R.string.catalog_url unless set.
 */
public class OnlineFragment extends Fragment {
    /** The feed of each online tab, by pager position; Premium is 2, Live and Video are 1 and 3. */
    public static final String[] FEEDS = {"wallpapers.json", "live.json", "premium.json", "video.json"};

    /**
     * Backing list of the adapter and of the click handlers; it stays empty until the feed arrives
     * and is then replaced as a whole.
     */
    public final List<WallpaperItem> wallpapers = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Set from the position in onCreateView and passed to the preview on every tap; isVideo also
     * decides whether each cell shows its video badge.
     */
    public boolean isPremium;
    public boolean isVideo;

    /**
     * Puts the position in the arguments so it survives the fragment being recreated. onCreateView
     * reads it back with requireArguments, so a fragment built any other way throws there.
     */
    public static OnlineFragment newInstance(int position) {
        OnlineFragment fragment = new OnlineFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online, container, false);
        // Used as an index into FEEDS, so it must be 0 to 3.
        final int position = requireArguments().getInt("position");
        isPremium = position == 2;
        isVideo = position == 1 || position == 3;
        emptyView = view.findViewById(R.id.no_wallpapers);
        recyclerView = view.findViewById(R.id.online_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new OnlineAdapter());

        // Read on the main thread before the worker starts, because the worker is given only this
        // string. A saved setting wins over the built-in default.
        final String baseUrl = requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("catalog_url", getString(R.string.catalog_url));
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network read runs here, since Android refuses network access on the main
                // thread.
                final List<WallpaperItem> items = loadFeed(baseUrl, FEEDS[position]);
                // The result goes back to the main looper because only that thread may touch the
                // views and the adapter.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showWallpapers(items);
                    }
                });
            }
        }).start();
        return view;
    }

    /**
     * Reads one feed: a JSON list of objects with "name" and "link", a link taken relative to the
     * feed's URL. An unreachable or broken feed gives an empty list.
     */
    public static List<WallpaperItem> loadFeed(String baseUrl, String feed) {
        List<WallpaperItem> items = new ArrayList<>();
        try {
            // Resolves the feed name against the base, so the base needs a trailing slash. For
            // live.json, a base ending in /cat/ gives .../cat/live.json, but a base ending in /cat
            // gives .../live.json.
            URL url = new URL(new URL(baseUrl), feed);
            StringBuilder text = new StringBuilder();
            // Reads the whole body as UTF-8 text, line by line. Try-with-resources closes the
            // stream even when reading fails.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    text.append(line).append('\n');
                }
            }
            // The body must be a JSON array at top level. Anything else throws JSONException and
            // ends in the empty list.
            JSONArray entries = new JSONArray(text.toString());
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Each link is resolved against the feed's own URL. An absolute link is kept as it
                // is, and a relative one such as img/a.jpg lands beside the feed file. A missing
                // name or link throws for the whole feed, not just for that entry.
                items.add(new WallpaperItem(new URL(url, entry.getString("link")).toString(), entry.getString("name")));
            }
        } catch (IOException | JSONException e) {
            Log.e("OnlineFragment", "Cannot read feed " + feed + ": " + e);
            // Drops the entries added before the failure, so a feed that breaks halfway gives
            // nothing rather than a partial list.
            items.clear();
        }
        return items;
    }

    public void showWallpapers(List<WallpaperItem> items) {
        // The view can be gone by the time the worker finishes, for example when the tab was
        // destroyed while loading. The result is then dropped instead of being applied to views
        // that are no longer shown.
        if (getView() == null) {
            return;
        }
        wallpapers.clear();
        wallpapers.addAll(items);
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty message shows both for a feed with no entries and for one that failed to load.
        emptyView.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.Holder> {
        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.model_bts_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            // Set on every bind because holders are reused across cells of any item.
            holder.videoThumb.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The spinner stays until Glide reports either outcome. Both callbacks return false,
            // so Glide still puts the image or error drawable into the view.
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(holder.image).load(wallpapers.get(position).link)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.image);
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final ProgressBar progressBar;
            public final ImageView videoThumb;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image1);
                progressBar = itemView.findViewById(R.id.progress_bar);
                videoThumb = itemView.findViewById(R.id.video_thumb);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the item when the click happens, by the holder's current
                        // adapter position, not by the position it was bound at.
                        WallpaperItem item = wallpapers.get(getAdapterPosition());
                        Intent intent = new Intent(v.getContext(), GreenTechWallpaperPreview.class);
                        intent.putExtra("keyimage", item.link);
                        intent.putExtra("name", item.name);
                        intent.putExtra("isSaved", false);
                        intent.putExtra("isPremium", isPremium);
                        intent.putExtra("isVideo", isVideo);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
