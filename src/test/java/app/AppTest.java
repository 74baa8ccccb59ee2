/*
 * Base class for the Robolectric tests. It gives each test the application and can serve
 * stubs/catalog over HTTP on a local port, pointing the catalog_url setting at it. It also writes
 * files of a given size into the files folder and polls the main looper until a condition holds.
 * tearDown stops the server and clears FileProvider's cache after every test.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the app's tests share: the sample catalog served on this machine, files, waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public final Application app = RuntimeEnvironment.getApplication();
    public HttpServer server;

    /** Serves stubs/catalog on a free local port and points the catalog_url setting at it. */
    public String serveCatalog() throws IOException {
        // Port 0 lets the system choose a free port; the real port is read back from getAddress to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path maps straight onto stubs/catalog, relative to the working
            // directory. For example, /live.json reads stubs/catalog/live.json.
            File file = new File("stubs/catalog" + exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 tells HttpServer that the response has no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing ends the exchange on both paths, so the client's read completes.
            exchange.close();
        });
        server.start();
        // Ends with a slash, so feed names resolve inside it, as OnlineFragment.loadFeed's URL
        // joining needs.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // commit writes the setting synchronously, so it is stored before the test goes on.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("catalog_url", url).commit();
        return url;
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        if (server != null) {
            server.stop(0);
        }
        // FileProvider keeps the files folder it first saw; each test has a new one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes size zero-valued bytes under the given name, replacing any file already there.
     */
    public File saveFile(String name, int size) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms of looper time and 20 ms of real sleep give the ten seconds. The
        // real sleep lets background threads, such as the feed loader, make progress.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that turned true on the last round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
