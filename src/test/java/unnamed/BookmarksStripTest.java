/*
 * Drives MainActivity against a StandInServer and checks the bookmark strip on the start screen.
 * Each of the three default bookmarks becomes an ImageView cell with a tile, and a tap opens that
 * bookmark in a web view tab. A long press on a removable bookmark deletes it only after the
 * dialog is confirmed. setUp points the app at the server before the activity is built and waits
 * until all three cells exist, so every test starts from a filled strip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.mainactivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandInServer;

import mod.laascraft.browser.R;
import testing.Await;

/**
 * The strip on the start screen, with the default bookmarks and their tiles from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksStripTest {
    private StandInServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, closed in tearDown.
        server = new StandInServer();
        server.pointAppHere();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        list = activity.findViewById(R.id.lbro_bookmarks_list);
        // Cells appear asynchronously, and the tests index children 0 to 2, so all three must
        // exist first.
        Await.until(() -> list.getChildCount() == 3);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsOneTileCellPerBookmarkAndTapOpensItInATab() {
        for (int i = 0; i < 3; i++) {
            // Each cell must already hold a drawable, that is, its tile has been loaded.
            assertNotNull(((ImageView) list.getChildAt(i)).getDrawable());
        }
        list.getChildAt(1).performClick();
        // Runs the work the click posted to the main looper before the tab is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = activity.findViewById(R.id.bro_lite_tab_container);
        YandexWebView web = (YandexWebView) tabs.getChildAt(0);
        assertTrue(web.isShown());
        assertEquals("https://example.com/", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void longPressDeletesARemovableBookmarkOnlyAfterAsking() {
        // The first default bookmark cannot be removed and offers nothing; the last one can.
        assertFalse(list.getChildAt(0).performLongClick());
        // No dialog was created, so a refused long press has no side effect.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(list.getChildAt(2).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button removes the bookmark; the strip then shrinks to two cells once
        // the change arrives.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> list.getChildCount() == 2);
    }

}
