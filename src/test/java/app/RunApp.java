/*
 * Starts the app under Robolectric the way a launcher does. It opens the launch activity, then the
 * activity that one starts next, and advances both the main looper clock and real time in 50 ms
 * steps so that posted delays and background loading both progress. It then prints the toolbar
 * title, the tab labels, the drawer items and the first tab's wallpapers. Last, it draws the
 * window's decor view into target/menu.png at the configured 411x891 dp screen size.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.greentv.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.online.OnlineFragment;
import wallpaper.model.WallpaperItem;

/**
 * Not a test: starts the app under Robolectric as a device does (README: "Run the app"), prints
 * what the menu shows and saves it as target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RunApp {

    /**
     * The activity class is resolved by name from the intent's component, so any activity the
     * launch intent or the splash names can be built. An intent without a component throws
     * NullPointerException, and a non-Activity class throws ClassCastException.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each step idles the looper 50 ms and sleeps 50 ms, and millis is rounded up to whole steps.
     * For example, 2000 gives 40 steps, while 120 gives 3 steps, which is 150 ms.
     */
    public static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's native graphics abort the run now and then when two of Glide's threads make
        // the first decode from a file descriptor together; one such decode here comes first.
        File sample = new File("stubs/catalog/images/blue.jpg");
        BitmapFactory.decodeFileDescriptor(ParcelFileDescriptor.open(sample, ParcelFileDescriptor.MODE_READ_ONLY).getFileDescriptor());
        // What a device's merged manifest starts with the app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // getLaunchIntentForPackage gives null when no launcher activity is declared, and start
        // then fails on the missing component.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(2000);
        // If the splash has not started anything within the wait, getNextStartedActivity returns
        // null and start throws.
        AppCompatActivity menu = (AppCompatActivity) start(shadowOf(splash).getNextStartedActivity());
        idle(3000);

        System.out.println("Title: " + menu.getSupportActionBar().getTitle());
        TabLayout tabs = menu.findViewById(R.id.tab_menu);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        Menu drawer = ((NavigationView) menu.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
        // This is the same lookup as OnlineTabTest.tab, except that a missing tab 0 simply prints
        // nothing instead of failing the run.
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnlineFragment && fragment.requireArguments().getInt("position") == 0) {
                for (WallpaperItem item : ((OnlineFragment) fragment).wallpapers) {
                    System.out.println("First tab: " + item.name + " " + item.link);
                }
            }
        }
        View screen = menu.getWindow().getDecorView();
        // The decor view must have been laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException. PNG is lossless, so the quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/menu.png");
    }
}
