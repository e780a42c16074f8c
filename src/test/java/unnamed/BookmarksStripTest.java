package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.yandex.browser.lite.BookmarksView;
import com.yandex.browser.lite.common.SavedClidsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandInServer;

import mod.laascraft.browser.R;

/**
 * The strip as the graph builds it, on the default bookmarks; the tab opener only records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarksStripTest {
    private final List<LoadParams> opened = new ArrayList<>();
    private StandInServer server;
    private BookmarkManager bookmarks;
    private ActivationController activation;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookmarksView strip = new BookmarksView(activity, null);
        strip.setId(R.id.bookmarks_layout);
        activity.setContentView(strip);
        list = strip.getRecyclerView();

        ClidStore clids = new ClidStore(new SavedClidsProvider(() -> new PreferenceStore(activity, "test")),
                new ProcessChecker(activity), new ClidResourceReader(activity));
        clids.updateClids(Collections.singletonMap("clid7", "777"));
        BookmarkListeners listeners = new BookmarkListeners();
        BookmarkCache cache = new BookmarkCache(new BookmarkDatabase(new BookmarksDatabase(activity.getApplication()),
                new DefaultBookmarks(activity, clids)), listeners);
        HostRegistry hosts = new HostRegistry();
        DashboardManager dashboard = DashboardFactory.create(() -> activity, () -> hosts, Scheduler::new).get();
        bookmarks = new BookmarkManager(cache, dashboard);
        activation = new ActivationController();
        LifecycleRegistries registries = new LifecycleRegistries();
        TabController2 tabs = new TabController2(activity, registries, null, null, null) {
            @Override
            public boolean openUrl(LoadParams loadParams) {
                return opened.add(loadParams);
            }
        };
        ThumbnailDrawableFactory drawables = DrawableFactoryProvider.create(() -> activity, () -> dashboard).get();
        ImageLoader loader = ImageLoaderProvider.create(() -> registries, () -> dashboard, () -> hosts, () -> drawables).get();
        BookmarksController controller = BookmarksControllerFactory.create(() -> activity,
                BookmarksLayoutControllerFactory.create(Injectors.noOp(), () -> activity), () -> loader).get();
        BookmarksPresenterFactory.create(() -> activity, () -> registries, () -> tabs, () -> controller,
                () -> bookmarks, () -> activation, () -> listeners, () -> dashboard).get();
        new StartDispatcher(registries).dispatchStart();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsOneTileCellPerBookmarkAndTapOpensIt() {
        await(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) list.getChildAt(i)).getDrawable());
        }
        list.getChildAt(1).performClick();
        assertEquals(1, opened.size());
        assertEquals("tablo-2", opened.get(0).getUrlString());
        assertTrue(opened.get(0).getUri().toString().startsWith("https://example."));
        assertTrue(activation.isWebTab());
    }

    @Test
    public void longPressDeletesUserBookmarkOnlyAfterAsking() {
        await(() -> list.getChildCount() == 3);
        // The unremovable default bookmark comes first and offers nothing.
        assertFalse(list.getChildAt(0).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        bookmarks.add("https://example.com/page", 0, "Page");
        await(() -> list.getChildCount() == 4);
        // Newest user bookmark right after the unremovable one.
        assertTrue(list.getChildAt(1).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getChildCount() == 3);
        assertEquals(1, bookmarks.getStatus("https://example.com/page"));
        assertTrue(opened.isEmpty());
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
