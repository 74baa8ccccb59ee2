/*
 * Main screen: a toolbar with a navigation drawer, a five-tab pager and a banner ad container.
 * onCreate starts the ads SDK setup, requests interstitial and rewarded ads, connects the pager to
 * the tab strip and the drawer toggle to the toolbar, asks for storage permissions on Android 6
 * and up, and then loads the banner. Back presses step out in order: close the drawer, then jump
 * to the first tab, then open ActivityQuit and finish. Drawer items open other activities on top
 * of this one, which stays in the back stack.
 */
package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import c.d.b.a.a.a0.a.n2;
import c.d.b.a.a.a0.a.o2;
import c.d.b.a.a.a0.a.q2;
import c.d.b.a.a.a0.a.r2;
import c.d.b.a.a.a0.a.u;
import c.d.b.a.g.a.hw;
import c.d.b.a.g.a.kf0;
import c.d.b.a.g.a.vf0;
import c.d.b.a.g.a.x50;
import c.d.b.a.g.a.xu;
import com.wallpaper.app.live.video.common.ads.AdManager;

import com.google.android.material.navigation.NavigationView;
import app.downloads.DownloadedFragment;
import app.online.OnlineFragment;
import com.google.android.material.tabs.TabLayout;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;

public class ActivityMenu extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate; onBackPressed null-checks it, while onNavigationItemSelected uses it
     * directly.
     */
    public DrawerLayout drawerLayout;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // From any tab but the first, back returns to tab 0 instead of leaving; for example,
            // back on tab 3 shows tab 0, and a second back opens the quit screen.
            if (viewPager != null && viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                Intent intent = new Intent(ActivityMenu.this, ActivityQuit.class);
                startActivity(intent);
                // Finishing here removes this screen from the stack, so ActivityQuit's "no" button
                // has to start a new ActivityMenu.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = findViewById(R.id.toobar_menu);
        setSupportActionBar(toolbar);

        /* Initialize the Mobile Ads SDK */
        c.d.b.a.a.z.c_2 listener = new c.d.b.a.a.z.c_2() {
            @Override
            public void a(c.d.b.a.a.z.b_2 initializeStatus) {

            }
        };
        r2 settingManager = r2.b();
        boolean startInitialization = false;
        // The flag checks and updates share one lock, so only one caller can set
        // startInitialization; a caller arriving while c_4 is set only queues its listener.
        synchronized (settingManager.a) {
            if (settingManager.c_4) {
                // initialization already in progress
                settingManager.b.add(listener);
            } else if (!settingManager.d) {
                settingManager.c_4 = true;
                settingManager.b.add(listener);
                startInitialization = true;
            } else {
                settingManager.a();
            }
        }
        // Only the call that set c_4 above runs the setup below.
        if (startInitialization) {
            synchronized (settingManager.e) {
                try {
                    settingManager.e(ActivityMenu.this);
                    settingManager.f.R2(new q2(settingManager));
                    settingManager.f.o1(new x50());
                } catch (RemoteException e) {
                    // The RemoteException is logged and not rethrown, so setup still goes on to
                    // choose a thread below.
                    vf0.h("MobileAdsSettingManager initialization failed", e);
                }
                xu.c(ActivityMenu.this);
                // Three paths: the executor logged as a background thread, the other executor, or
                // d() run directly on the main thread that calls onCreate.
                if ((Boolean) hw.a.e() && (Boolean) u.d.c.a(xu.Y7)) {
                    vf0.b("Initializing on bg thread");
                    kf0.a.execute(new n2(settingManager, ActivityMenu.this, listener));
                } else if ((Boolean) hw.b.e() && (Boolean) u.d.c.a(xu.Y7)) {
                    kf0.b.execute(new o2(settingManager, ActivityMenu.this, listener));
                } else {
                    vf0.b("Initializing on calling thread");
                    settingManager.d(ActivityMenu.this);
                }
            }
        }

        // Both ads are requested at creation, before any view below is set up.
        AdManager.loadInterstitialAd(ActivityMenu.this);
        AdManager.loadRewardedAd(ActivityMenu.this);

        TabLayout tabLayout = findViewById(R.id.tab_menu);
        viewPager = findViewById(R.id.viewpager_menu);
        // With five tabs, a limit of 4 keeps every other page alive from any position; for
        // example, from tab 0, pages 1 to 4 are all within 4.
        viewPager.setOffscreenPageLimit(4);

        MenuPagerAdapter adapter = new MenuPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab labels come from MenuPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(ActivityMenu.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState runs after the listener is added, so the toolbar indicator matches the
        // drawer's current open or closed state.
        toggle.syncState();

        // This is for Android 6 or higher
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when both permissions are denied; if either one is already
            // granted, nothing is asked. Results come back with request code 1.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ActivityMenu.this, permissions, 1);

            }
        }

        LinearLayout bannerContainer = findViewById(R.id.bannerContainer);
        AdManager.loadBannerAd(ActivityMenu.this, bannerContainer);
    }

    /**
     * The drawer's items open the saved-wallpapers screen and the privacy policy.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_saved) {
            startActivity(new Intent(ActivityMenu.this, ActivityDownloadedWallpapers.class));
        } else if (item.getItemId() == R.id.nav_policy) {
            startActivity(new Intent(ActivityMenu.this, ActivityPolicy.class));
        }
        // The drawer closes for every item, including ones that match neither id; returning true
        // marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public static class MenuPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The tab count follows this array's length, and getItem treats the last entry as the
         * saved tab, so new titles belong before it.
         */
        public final String tabTitles[] = new String[]{
                "BTS Wallpapers", "Live Wallpapers", "Premium Wallpapers", "Video Wallpaper", "Saved Wallpaper"
        };

        public MenuPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment reaches the resumed state; offscreen pages are kept
            // but stay paused.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * The last tab lists the saved wallpapers; the others list one catalog feed each.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return position == tabTitles.length - 1 ? new DownloadedFragment() : OnlineFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position ranges from 0 to getCount() - 1, so the index stays within the array.
            return tabTitles[position];
        }
    }
}
