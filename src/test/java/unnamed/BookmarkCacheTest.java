/*
 * Exercises BookmarkCache over a real BookmarksDatabase seeded by DefaultBookmarks. ClidStore
 * supplies clid values, and ClidUpdater rewrites the default urls when they change. setUp routes
 * Logger failures into a list, and noFailedChecks fails the test if any were logged. Reads go
 * through the cache's asynchronous jobs: urls() and status() start a job and block with Await
 * until its callback has run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yandex.browser.lite.common.SavedClidsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkCacheTest {

    /**
     * The three default urls after import. The second one carries the clid value 777 that setUp
     * stores.
     */
    private static final Set<String> DEFAULTS =
            Set.of("https://example.org/", "https://example.com/?clid=777", "https://example.net/");

    private final List<String> failures = new ArrayList<>();
    private ClidStore clids;
    private BookmarkCache cache;

    @Before
    public void setUp() {
        // Every logged failure message is recorded, so noFailedChecks can require that there are
        // none.
        Logger.init(ConstantBoolean.INSTANCE, (error, message) -> failures.add(message));
        Application app = RuntimeEnvironment.getApplication();
        clids = new ClidStore(new SavedClidsProvider(() -> new PreferenceStore(app, "test")),
                new ProcessChecker(app), new ClidResourceReader(app));
        // Stored before the cache is built, so the defaults are imported with clid 777.
        clids.updateClids(Collections.singletonMap("clid7", "777"));
        cache = new BookmarkCache(new BookmarkDatabase(new BookmarksDatabase(app), new DefaultBookmarks(app, clids)),
                new BookmarkListeners());
        // Not kept in a field: constructing it is enough to tie the cache to clid changes, which
        // rewritesClidOfDefaultBookmarks relies on.
        new ClidUpdater(cache, clids);
    }

    @After
    public void noFailedChecks() {
        // Logger is reset before the assertion, so a failing test leaves no handler writing into
        // this instance's list.
        Logger.init(ConstantBoolean.INSTANCE, null);
        assertEquals(List.of(), failures);
    }

    @Test
    public void importsDefaultBookmarksOnFirstRun() {
        // Status 2 comes back before any list has been read, and 0 after urls() has run, so the
        // defaults are in place once the first list job is done.
        assertEquals(2, cache.getStatus("https://example.org/"));
        final List<String> urls = urls();
        // The unremovable row comes first.
        assertEquals("https://example.org/", urls.get(0));
        assertEquals(DEFAULTS, new HashSet<>(urls));
        assertEquals(0, cache.getStatus("https://example.org/"));
        // The unremovable row is also given the white-list value 1.
        assertEquals(1, cache.getWhiteList("https://example.org/"));
    }

    @Test
    public void addsAndRemovesBookmark() {
        cache.addBookmark("https://example.com/page", 0, "Page");
        assertEquals(0, cache.getStatus("https://example.com/page"));
        assertTrue(urls().contains("https://example.com/page"));
        cache.removeBookmark("https://example.com/page");
        // A removed url reports 1, the same status as a url that was never stored.
        assertEquals(1, cache.getStatus("https://example.com/page"));
        assertEquals(DEFAULTS, new HashSet<>(urls()));
    }

    @Test
    public void answersStatusForUrl() {
        // status returns the status first and the white-list value second. An unknown url gives 1
        // and 3; a default url gives 0 and 2.
        assertEquals(List.of(1, 3), status("https://example.com/other"));
        assertEquals(List.of(0, 2), status("https://example.com/?clid=777"));
        // A cached answer is posted, not delivered inside start.
        final List<Integer> result = new ArrayList<>();
        // The answer is already cached, so the job returns null and the callback is posted to the
        // main looper. result stays empty until idle() runs it.
        assertNull(cache.startStatusJob("https://example.com/other", (s, w) -> result.add(s)));
        assertEquals(List.of(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), result);
    }

    @Test
    public void rewritesClidOfDefaultBookmarks() {
        // Changing clid7 from 777 to 888 rewrites the stored default url through ClidUpdater.
        clids.updateClids(Collections.singletonMap("clid7", "888"));
        assertTrue(urls().contains("https://example.com/?clid=888"));
    }

    @Test
    public void clearsAndReimports() {
        cache.addBookmark("https://example.com/page", 0, "Page");
        // Clearing drops the added bookmark and brings back exactly the three defaults.
        cache.clearBookmarks();
        assertEquals(DEFAULTS, new HashSet<>(urls()));
    }

    private List<String> urls() {
        final List<String> urls = new ArrayList<>();
        // A one-element array lets the lambda set a flag that this method then reads.
        final boolean[] done = new boolean[1];
        cache.startListJob(cursor -> {
            // moveToPosition returns false past the last row, which ends the loop without reading
            // a row count.
            for (int i = 0; cursor.moveToPosition(i); i++) {
                urls.add(cursor.getUrl());
            }
            done[0] = true;
        });
        Await.until(() -> done[0]);
        return urls;
    }

    private List<Integer> status(String url) {
        final List<Integer> result = new ArrayList<>();
        cache.startStatusJob(url, (status, whiteList) -> result.addAll(List.of(status, whiteList)));
        // The callback adds both values at once, so a non-empty list means the answer is complete.
        Await.until(() -> !result.isEmpty());
        return result;
    }

}
