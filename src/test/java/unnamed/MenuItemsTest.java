/*
 * Tests single main-menu items outside the browser, on a bare Activity with a MenuItemFactory.
 * open mirrors what the menu does before showing an item: listener first, then bind with the page
 * state, then refresh. Share and exit need nothing more. The bookmark item gets a real
 * BookmarkCache over the bookmark database and a DashboardManager, and its test polls the main
 * looper until the status read off the main thread has landed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yandex.browser.lite.common.SavedClidsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import mod.laascraft.browser.R;
import standin.StandInServer;

/**
 * Main menu items over a page, bound and refreshed as the menu does before showing them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuItemsTest {
    private static final String URL = "https://example.com/page";

    private Activity activity;
    private MenuItemFactory factory;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        factory = new MenuItemFactory(activity);
    }

    private static void open(MenuItem2 item) {
        // The listener does nothing; clicks are checked only through their effects.
        item.setListener(selected -> { });
        item.bind(new MenuItemState(URL, "Example page"));
        item.refresh();
    }

    @Test
    public void shareSendsThePageUrlThroughAChooser() {
        ShareMenuItem share = new ShareMenuItem(factory, activity);
        open(share);
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the page URL as text.
        share.getView().performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share", share.getView().findViewById(R.id.menu_item_text_view).getContentDescription());
    }

    @Test
    public void bookmarkAddsThePageOnceItsStatusIsLoaded() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.pointAppHere();
            Application app = activity.getApplication();
            // DefaultBookmarks needs a ClidStore, built here over its own preference store.
            ClidStore clids = new ClidStore(new SavedClidsProvider(() -> new PreferenceStore(app, "test")),
                    new ProcessChecker(app), new ClidResourceReader(app));
            BookmarkCache cache = new BookmarkCache(new BookmarkDatabase(new BookmarksDatabase(app),
                    new DefaultBookmarks(app, clids)), new BookmarkListeners());
            DashboardManager dashboard = DashboardFactory.create(() -> activity, HostRegistry::new, Scheduler::new).get();
            BookmarkMenuItem bookmark = new BookmarkMenuItem(activity, factory, new BookmarkManager(cache, dashboard));
            open(bookmark);
            // Unknown at first: disabled while the status loads from the database.
            assertFalse(bookmark.getView().isEnabled());
            // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling the main looper
            // each time so the loaded status can reach the item and enable it.
            for (int i = 0; i < 500 && !bookmark.getView().isEnabled(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Clicking once the status is known adds the page and shows the added toast.
            bookmark.getView().performClick();

            assertEquals(0, cache.getStatus(URL));
            assertEquals(activity.getString(R.string.lbro_bookmark_added), ShadowToast.getTextOfLatestToast());
            // After refresh the label reads remove, since the page is now bookmarked.
            bookmark.refresh();
            assertEquals(activity.getString(R.string.lbro_menu_bookmark_remove),
                    ((TextView) bookmark.getView().findViewById(R.id.menu_item_text_view)).getText().toString());

            // A page whose status is still loading is left for one whose status is known.
            String other = "https://example.com/other";
            // Binding another page starts a status load for it; rebinding the first page right
            // after leaves that load pending.
            bookmark.bind(new MenuItemState(other, "Other page"));
            bookmark.refresh();
            bookmark.bind(new MenuItemState(URL, "Example page"));
            bookmark.refresh();
            // Waits while the other page's status stays 2, at most 500 tries of 10 ms, then runs
            // the posted answers once.
            for (int i = 0; i < 500 && cache.getStatus(other) == 2; i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The label still reads remove, so a late answer for a page no longer bound does not
            // change the item.
            assertEquals(activity.getString(R.string.lbro_menu_bookmark_remove),
                    ((TextView) bookmark.getView().findViewById(R.id.menu_item_text_view)).getText().toString());
        }
    }

    @Test
    public void exitFinishesTheActivity() {
        // Clicking exit goes through ExitController, which finishes the activity it was given.
        ExitMenuItem exit = new ExitMenuItem(factory, new ExitController(activity, new LifecycleRegistries(), null, null));
        open(exit);
        exit.getView().performClick();

        assertTrue(activity.isFinishing());
    }
}
