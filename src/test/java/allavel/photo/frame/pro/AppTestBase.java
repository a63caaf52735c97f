package allavel.photo.frame.pro;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import allavel.photo.frame.pro.standin.AdsServer;
import allavel.photo.frame.pro.util.MConfig;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stand-in ads server (empty: a test stores its own data), ad networks
 * that do not fill, the Play store mode and a freshly initialised image loader.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AdsServer server;

    @Before
    public void startServer() {
        server = AdsServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Destroyed so the next test's application can init the loader afresh.
        ImageLoader.getInstance().destroy();
        com.facebook.ads.AdNetworkStandIn.reset();
        com.google.android.gms.ads.AdNetworkStandIn.reset();
        // appMode is static, so a test that changes it would leak into the next one.
        MConfig.appMode = MConfig.AppMode.PLAYSTORE;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work that the condition waits for is done. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 10 s; idling before each check lets results posted to the
        // main thread land.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
