/*
 * Runs a DashboardManager built by DashboardFactory against a StandInServer and checks what it
 * leaves in the dashboard SQLite tables and the HostRegistry listener. A first tile load stores
 * host, node and icon rows and announces the host; a second load is answered from memory. A server
 * error stores a retry time instead, and a favicon that is not an image still announces the host.
 * waitFor pumps the main looper between sleeps, since results are delivered through it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DashboardManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects every host that the registry reports as changed.
     */
    private final HostRegistry registry = new HostRegistry();
    private final List<String> changedHosts = new ArrayList<>();
    private StandInServer server;
    private DashboardManager manager;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
        registry.addHostListener(changedHosts::add);
        // Opened first, so the tables exist before the manager's own helper opens the file.
        db = new DashboardDbHelper(context).getReadableDatabase();
        manager = DashboardFactory.create(() -> context, () -> registry, Scheduler::new).get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void tileIsFetchedStoredAndThenServedFromMemory() throws Exception {
        UnifiedUrlRef ref = UnifiedUrlRef.forUrl("http://www.news.example.org/");
        // The first load returns something non-null. The second load, served from memory, returns
        // null and calls back at once.
        assertNotNull(manager.load(HostRequest.of(ref, 0), new Callback2.Empty<>()));
        // Needs both the host announcement and a stored icon row before the table counts are
        // checked.
        waitFor(() -> !changedHosts.isEmpty() && count("icons_data") > 0);

        assertEquals(List.of("news.example.org"), changedHosts);
        assertEquals(1, count("hosts_data"));
        assertEquals(1, count("nodes_data"));
        List<BitmapResolver> results = new ArrayList<>();
        assertNull(manager.load(HostRequest.of(ref, 0), new Callback2.Listener<BitmapResolver>() {
            @Override
            public void onResult(BitmapResolver result) {
                results.add(result);
            }
        }));
        // The result arrived inside load itself, and the bitmap it resolves is 64 pixels wide.
        assertEquals(64, results.get(0).getBitmap(ref).getWidth());
    }

    @Test
    public void serverErrorStampsARetry() throws Exception {
        long start = System.currentTimeMillis();
        manager.load(HostRequest.of(UnifiedUrlRef.forUrl("http://broken.invalid/"), 0), new Callback2.Empty<>());
        waitFor(() -> count("hosts_data") > 0);

        // The retry time must lie between start and now, each shifted by RETRY_DELAY_MS, so it was
        // stamped during this load.
        long validTime = queryLong("SELECT host_data_valid_time FROM hosts_data WHERE host_host = 'broken.invalid'");
        assertTrue(validTime >= start + RequestManager.RETRY_DELAY_MS);
        assertTrue(validTime <= System.currentTimeMillis() + RequestManager.RETRY_DELAY_MS);
        // A failed fetch stores a row but announces no host.
        assertTrue(changedHosts.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faviconThatIsNoImageLeavesTheTileLoading() throws Exception {
        // Points the favicon fetch at a StandInServer path whose response is not an image; %1$s
        // receives the hosts value.
        System.setProperty("favicon.url", server.url("/dashboard?hosts=%1$s&brand=b&lang=l&scale=1"));
        manager.load(HostRequest.of(UnifiedUrlRef.forUrl("http://www.news.example.org/"), 0), new Callback2.Empty<>());
        waitFor(() -> !changedHosts.isEmpty());
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, after which the final assertion reports
        // the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private int count(String table) {
        return (int) queryLong("SELECT count(*) FROM " + table);
    }

    private long queryLong(String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // Reads the first column of the first row, which is enough for count(*) or a single
            // matching host.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}
