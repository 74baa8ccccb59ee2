/*
 * Checks the quit and policy screens. On the quit screen: the banner container must hold one view;
 * rate opens the store page only when some app resolves its link; "no" returns to ActivityMenu and
 * finishes; "yes" only finishes. On the policy screen, the toolbar's navigation icon must finish
 * the activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityMenu;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityPolicy;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityQuit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

    @Test
    public void quitScreenButtons() {
        ActivityQuit quit = Robolectric.buildActivity(ActivityQuit.class).setup().get();
        assertEquals(1, ((LinearLayout) quit.findViewById(R.id.bannerContainer)).getChildCount());
        // Rate: nothing happens while no app handles the store link.
        quit.findViewById(R.id.ll_rate).performClick();
        assertNull(shadowOf(quit).getNextStartedActivity());
        // The resolve info is registered for exactly the intent the rate button builds, store URL
        // with this package name, so the package manager resolves it and the second click starts
        // it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + quit.getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "store.app.Details";
        shadowOf(quit.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        quit.findViewById(R.id.ll_rate).performClick();
        assertEquals(store.getData(), shadowOf(quit).getNextStartedActivity().getData());

        quit.findViewById(R.id.ll_no).performClick();
        // "no" must start ActivityMenu and finish the quit screen, so going back does not return
        // to it.
        assertEquals(ActivityMenu.class.getName(), shadowOf(quit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quit.isFinishing());

        // A fresh quit screen is used because the first one is already finishing.
        ActivityQuit leaving = Robolectric.buildActivity(ActivityQuit.class).setup().get();
        leaving.findViewById(R.id.ll_yes).performClick();
        assertTrue(leaving.isFinishing());
        assertNull(shadowOf(leaving).getNextStartedActivity());
    }

    @Test
    public void policyNavigationIconClosesIt() {
        ActivityPolicy policy = Robolectric.buildActivity(ActivityPolicy.class).setup().get();
        Toolbar toolbar = policy.findViewById(R.id.toolbar_policy);
        // The navigation icon is the toolbar's ImageButton child; any other ImageButton in the
        // toolbar would be clicked as well.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(policy.isFinishing());
    }
}
