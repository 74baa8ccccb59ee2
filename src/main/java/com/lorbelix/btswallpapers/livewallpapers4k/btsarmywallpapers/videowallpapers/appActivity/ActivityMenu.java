package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import b.b.c.l;
import b.o.c.c0;
import b.o.c.h0;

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
import c.e.a.a.a.a.a.a_2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;

import java.util.ArrayList;

public class ActivityMenu extends l implements NavigationView.a_2 {
    public DrawerLayout drawerLayout;
    public ViewPager viewPager;

    /**
     * Back closes an open drawer first, then returns to the first tab, and only from the first tab
     * opens the quit screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.n(Gravity.START)) {
            drawerLayout.b(Gravity.START);
        } else {
            if (viewPager != null && viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                Intent intent = new Intent(ActivityMenu.this, ActivityQuit.class);
                startActivity(intent);
                // The menu finishes itself, so the quit screen must start a new menu to come back.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = findViewById(R.id.toobar_menu);
        y(toolbar);

        /* Initialize the Mobile Ads SDK */
        c.d.b.a.a.z.c_2 listener = new c.d.b.a.a.z.c_2() {
            @Override
            public void a(c.d.b.a.a.z.b_2 initializeStatus) {

            }
        };
        // Decide under the lock whether this call starts initialization. If it is already under
        // way, the listener is only queued.
        r2 settingManager = r2.b();
        boolean startInitialization = false;
        synchronized (settingManager.a) {
            if (settingManager.c_4) {
                // initialization already in progress
                settingManager.b.add(listener);
            } else if (!settingManager.d) {
                // Only the caller that sets c_4 here gets startInitialization, so the setup below
                // runs at most once for this settingManager.
                settingManager.c_4 = true;
                settingManager.b.add(listener);
                startInitialization = true;
            } else {
                settingManager.a();
            }
        }
        // The setup runs outside the first lock, so other callers can still queue listeners
        // meanwhile.
        if (startInitialization) {
            synchronized (settingManager.e) {
                try {
                    settingManager.e(ActivityMenu.this);
                    settingManager.f.R2(new q2(settingManager));
                    settingManager.f.o1(new x50());
                } catch (RemoteException e) {
                    vf0.h("MobileAdsSettingManager initialization failed", e);
                }
                xu.c(ActivityMenu.this);
                // The listener goes to whichever path runs: a background executor when the flags
                // allow, otherwise the calling thread.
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

        a_2.b(ActivityMenu.this);
        a_2.a(ActivityMenu.this);

        TabLayout tabLayout = findViewById(R.id.tab_menu);
        viewPager = findViewById(R.id.viewpager_menu);
        // With five tabs, a limit of 4 keeps every other page alive from any tab, so switching
        // tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(4);

        MenuPagerAdapter adapter = new MenuPagerAdapter(p());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        b.b.c.c_2 toggle = new b.b.c.c_2(ActivityMenu.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // E may still be null here, so it is created before the toggle is registered as a drawer
        // listener.
        if (drawerLayout.E == null) {
            drawerLayout.E = new ArrayList<>();
        }
        drawerLayout.E.add(toggle);
        // Sync the toggle with the drawer's current state: 1.0 when the start drawer is open, 0.0
        // when closed.
        toggle.e(toggle.b.n(Gravity.START) ? 1.0F : 0.0F);
        int contentDescRes = toggle.b.n(Gravity.START) ? toggle.e : toggle.d;
        // Warn once; f stops the warning from repeating.
        if (!toggle.f && !toggle.a.b()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggle.a.a(toggle.c, contentDescRes);

        // This is for Android 6 or higher
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Runtime permission requests exist only from API 23 on; older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (b.i.c.a_2.a(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED &&
                    b.i.c.a_2.a(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                b.i.b.a_2.c(ActivityMenu.this, permissions, 1);

            }
        }

        LinearLayout bannerContainer = findViewById(R.id.bannerContainer);
        a_2.c(ActivityMenu.this, bannerContainer);
    }

    /**
     * The five titles map to pager positions 0 to 4.
     */
    public static class MenuPagerAdapter extends h0 {
        public final String tabTitles[] = new String[]{
                "BTS Wallpapers", "Live Wallpapers", "Premium Wallpapers", "Video Wallpaper", "Saved Wallpaper"
        };

        public MenuPagerAdapter(c0 fm) {
            super(fm, 1);
        }
    }
}
