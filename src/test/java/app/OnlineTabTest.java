/*
 * Checks the online tabs of ActivityMenu against the served catalog. Each tab is looked up among
 * the fragment manager's fragments by its "position" argument. It must list its feed and, on a
 * thumbnail tap, start the preview with that item's name, link and flags. A second test stops the
 * server before the menu starts, so tab 0 has to fall back to its empty view, and it calls
 * loadFeed directly on an unreachable address.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.online.OnlineFragment;

public class OnlineTabTest extends AppTest {

    /**
     * Only fragments the manager has already created are found, so callers select the page first;
     * an absent position fails the test with an AssertionError rather than returning null.
     */
    public static OnlineFragment tab(ActivityMenu menu, int position) {
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnlineFragment && fragment.requireArguments().getInt("position") == position) {
                return (OnlineFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void tabsListTheirFeedsAndOpenThePreview() throws Exception {
        String url = serveCatalog();
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        OnlineFragment wallpapers = tab(menu, 0);
        waitFor(() -> wallpapers.wallpapers.size() == 2);
        assertEquals("Blue Sky", wallpapers.wallpapers.get(0).name);
        assertEquals(url + "images/blue.jpg", wallpapers.wallpapers.get(0).link);
        assertEquals(View.GONE, wallpapers.emptyView.getVisibility());

        String[] expected = {"Sky", "Waves", "Gold", "Rain"};
        for (int position = 1; position < 4; position++) {
            menu.viewPager.setCurrentItem(position);
            OnlineFragment tab = tab(menu, position);
            waitFor(() -> tab.wallpapers.size() == 1);
            SavedWallpapersTest.thumb(tab.recyclerView, 0).performClick();
            Intent preview = shadowOf(menu).getNextStartedActivity();
            assertEquals(expected[position], preview.getStringExtra("name"));
            assertEquals(tab.wallpapers.get(0).link, preview.getStringExtra("keyimage"));
            assertFalse(preview.getBooleanExtra("isSaved", true));
            // Only tab 2 is expected to be premium and not video; tabs 1 and 3 must send isPremium
            // false and isVideo true.
            assertEquals(position == 2, preview.getBooleanExtra("isPremium", false));
            assertEquals(position != 2, preview.getBooleanExtra("isVideo", false));
        }
    }

    @Test
    public void unreachableOrMissingFeedShowsTheEmptyView() throws Exception {
        serveCatalog();
        server.stop(0);
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        OnlineFragment tab = tab(menu, 0);
        waitFor(() -> tab.emptyView.getVisibility() == View.VISIBLE);
        // Port 1 on loopback has no listener, so this synchronous loadFeed call must turn the
        // failed connection into an empty list instead of throwing.
        assertTrue(OnlineFragment.loadFeed("http://127.0.0.1:1/", "nothing.json").isEmpty());
    }
}
