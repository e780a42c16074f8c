/*
 * Checks that MetricaLifecycle counts its users: start and stop calls nest, and while at least one
 * start is unmatched a connectivity broadcast reaches the listeners. After two starts and one
 * stop, one user remains and the broadcast raises the count to 1. After the second stop, a new
 * broadcast changes nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricaLifecycleTest {

    @Test
    public void listenersHearChangesUntilTheLastUserStops() {
        Application app = RuntimeEnvironment.getApplication();
        MetricaLifecycle lifecycle = new MetricaLifecycle(app);
        int[] changes = new int[1];
        lifecycle.addListener(() -> changes[0]++);

        lifecycle.start();
        lifecycle.start();
        lifecycle.stop();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, so it is idled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);

        lifecycle.stop();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }
}
