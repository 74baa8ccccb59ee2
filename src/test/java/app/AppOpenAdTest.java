/*
 * Robolectric tests of the app-open ad. One checks that the ad is loaded on the first start but
 * shown only when the app returns to the foreground, and never over the splash. The other checks
 * that an ad older than four hours is replaced instead of shown. Shown ads are counted as dialogs
 * after the main looper has idled. A setup step removes AppOpenManager observers left on the
 * process-wide lifecycle by earlier tests' applications.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils.AppOpenManager;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils.ApplicationClass;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivityPolicy;
import com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.appActivity.ActivitySplash;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppOpenAdTest extends AppTest {

    /**
     * Idles first so that posted show calls have run before counting. The count covers all dialogs
     * shown so far in the test, so it only grows.
     */
    public static int shownDialogs() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size();
    }

    /** Stops the activity and lets the process lifecycle pass its 700 ms stop delay. */
    public static void toBackground(ActivityController<?> controller) {
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * ProcessLifecycleOwner outlives each test's Application; the managers of earlier tests' apps
     * are no part of this one.
     */
    @Before
    public void forgetEarlierApps() throws ReflectiveOperationException {
        // The registry's observer map is private and is reached by reflection. Only managers whose
        // application is not this test's app are removed, so one belonging to the current app
        // keeps observing.
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field field = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        field.setAccessible(true);
        List<AppOpenManager> stale = new ArrayList<>();
        for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) field.get(registry)) {
            if (entry.getKey() instanceof AppOpenManager && ((AppOpenManager) entry.getKey()).application != app) {
                stale.add((AppOpenManager) entry.getKey());
            }
        }
        stale.forEach(registry::removeObserver);
    }

    @Test
    public void loadedOnFirstStartShownOnTheNextNeverOverTheSplash() {
        // What a device's merged manifest starts before the app's first activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The flag is static and may still be set from an earlier test; it is reset so the run
        // starts with no ad showing.
        AppOpenManager.isShowingAd = false;
        ActivityController<ActivityPolicy> policy = Robolectric.buildActivity(ActivityPolicy.class).setup();
        // The first start loads an ad but shows nothing.
        assertEquals(0, shownDialogs());
        toBackground(policy);
        // Returning to the foreground with a loaded ad shows it as the first dialog.
        policy.start().resume();
        assertEquals(1, shownDialogs());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(AppOpenManager.isShowingAd);
        // Dismissing the ad must clear isShowingAd once the looper has run.
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);

        // The next ad is held, but the splash is in front: nothing shows.
        toBackground(policy);
        // The app comes back with the splash as the current activity. The count staying at 1 shows
        // that no second ad was put over it.
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        assertEquals(1, shownDialogs());
        // Tears down both activities and passes the stop delay, so the process lifecycle ends
        // stopped before the next test.
        splash.pause().stop().destroy();
        policy.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anAdOlderThanFourHoursIsReplacedNotShown() {
        // The manager is built directly and its current activity is set by hand, so the test can
        // call onStart without the process lifecycle.
        AppOpenManager manager = new AppOpenManager((ApplicationClass) app);
        manager.currentActivity = Robolectric.buildActivity(ActivityPolicy.class).setup().get();
        // The ad is loaded straight into the manager's field with the library's load call; idling
        // lets the callback run.
        AppOpenAd.load(app, "unit", null, 1, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                manager.appOpenAd = ad;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd old = manager.appOpenAd;
        // Sets the load time to 4 * 3600 * 1000 = 14,400,000 ms ago, plus one more millisecond, so
        // the age check fails by the smallest margin.
        manager.loadTime = System.currentTimeMillis() - 4 * 3600 * 1000L - 1;
        assertFalse(manager.isAdAvailable());
        // With a stale ad, onStart must load a fresh one instead of showing it. The test expects
        // no dialog, a different ad object, and a new ad that counts as available.
        manager.onStart();
        assertEquals(0, shownDialogs());
        assertNotSame(old, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());
    }
}
