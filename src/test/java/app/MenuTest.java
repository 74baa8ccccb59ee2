package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void menuOpensWithFiveTabs() {
        ActivityController<ActivityMenu> controller = Robolectric.buildActivity(ActivityMenu.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = controller.get().findViewById(R.id.viewpager_menu);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Saved Wallpaper", pager.getAdapter().getPageTitle(4));
    }
}
