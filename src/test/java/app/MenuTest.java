/*
 * Robolectric tests of the launcher and the menu. The splash opens ActivityMenu after its delay,
 * and the menu has five tabs with the online feeds first and the saved wallpapers last. The drawer
 * items start their screens and close the drawer. Back presses close the drawer first, then go to
 * the first tab, then open the quit screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityDownloadedWallpapers;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityMenu;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityPolicy;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityQuit;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.downloads.DownloadedFragment;
import app.online.OnlineFragment;
import c.d.b.a.a.a0.a.r2;

public class MenuTest extends AppTest {

    /** Runs the drawer's closing animation, which Robolectric does not draw, to its end. */
    public static void settle(ActivityMenu menu) {
        // 40 rounds of 20 ms give 800 ms of looper time. Calling computeScroll after each round
        // moves the drawer on toward closed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            menu.drawerLayout.computeScroll();
        }
    }

    @Test
    public void launcherSplashOpensMenu() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built from the package's launch intent, so the test also proves that ActivitySplash is
        // the launcher.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        // Idling exactly the splash delay is enough for the posted start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivitySplash.SPLASH_MILLIS));
        assertEquals(ActivityMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuShowsTabsInitializesAdsAndDrawerOpensScreens() {
        // Cleared first, so the later assertTrue can pass only if opening the menu sets it again.
        r2.b().d = false;
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        TabLayout tabs = menu.findViewById(R.id.tab_menu);
        // Four online tabs in FEEDS order plus the saved tab; tab 2 matches OnlineFragment's
        // premium position.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Premium Wallpapers", tabs.getTabAt(2).getText().toString());
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) menu.viewPager.getAdapter();
        assertTrue(pages.getItem(0) instanceof OnlineFragment);
        assertTrue(pages.getItem(4) instanceof DownloadedFragment);
        // The ads set-up block ran to its end: initialized, its listener called and dequeued.
        assertTrue(r2.b().d);
        assertTrue(r2.b().b.isEmpty());

        NavigationView navigation = menu.findViewById(R.id.navigation_view);
        // Opened without animation, so the menu action runs with the drawer already open.
        menu.drawerLayout.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_saved, 0);
        assertEquals(ActivityDownloadedWallpapers.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Closing is animated, so it is run to its end before checking.
        settle(menu);
        assertFalse(menu.drawerLayout.isDrawerOpen(GravityCompat.START));
        navigation.getMenu().performIdentifierAction(R.id.nav_policy, 0);
        assertEquals(ActivityPolicy.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesDrawerThenShowsFirstTabThenOpensQuitScreen() {
        ActivityController<ActivityMenu> controller = Robolectric.buildActivity(ActivityMenu.class).setup();
        ActivityMenu menu = controller.get();
        // Starts away from the first tab, so the second back press has somewhere to go.
        menu.viewPager.setCurrentItem(2);
        menu.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back press only closes the drawer; the current tab stays at 2.
        menu.onBackPressed();
        settle(menu);
        assertFalse(menu.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(2, menu.viewPager.getCurrentItem());
        menu.onBackPressed();
        // The second back press returns to the first tab without finishing the menu.
        assertEquals(0, menu.viewPager.getCurrentItem());
        assertFalse(menu.isFinishing());
        // The third back press, on the first tab with the drawer shut, starts ActivityQuit and
        // finishes the menu.
        menu.onBackPressed();
        assertEquals(ActivityQuit.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
