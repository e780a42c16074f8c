/*
 * Starts MainActivity with three VIEW intents against a StandInServer, giving tabs titled A, B and
 * C, then opens the tab list. The tests check that rows follow use order and that clicking,
 * closing and swiping rows select or remove tabs and update the counter. They also check that the
 * toolbar's close button still takes touches over the open list, and that the counter shows a sign
 * at a hundred tabs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.mainactivity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import mod.laascraft.browser.R;
import standin.StandInServer;

/**
 * The tab list of the started app over three pages opened by VIEW intents.
 */
@RunWith(RobolectricTestRunner.class)
public class TabListTest {
    private StandInServer server;
    private MainActivity activity;
    private ViewGroup tabs;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, view("https://a.example/")).setup();
        activity = app.get();
        tabs = activity.findViewById(R.id.bro_lite_tab_container);
        title("A");
        // title always acts on the container's first child, which after each newIntent must hold
        // the new page's view.
        app.newIntent(view("https://b.example/"));
        title("B");
        app.newIntent(view("https://c.example/"));
        title("C");
        // The stub's parent is taken before openList, because inflating the stub replaces it. The
        // inflated list is then that parent's last child.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.lbro_tablist_stub).getParent();
        openList();
        list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
    }

    private void openList() {
        activity.findViewById(R.id.lbro_lite_omnibar_tab_button_root).performClick();
        // Runs work posted by the click, so the list is shown before callers inspect it.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private void title(String title) {
        ShadowLooper.idleMainLooper();
        WebView webView = ((YandexWebView) tabs.getChildAt(0)).getWebView();
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
    }

    private List<String> rows() {
        // RecyclerView creates view holders only in a layout pass, so the list is measured and
        // laid out at 480 by 800 before row(i) is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.lbro_tablist_item_title)).getText().toString());
        }
        return titles;
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String counter() {
        return ((TextView) activity.findViewById(R.id.lbro_lite_omnibar_tablist_tab_button)).getText().toString();
    }

    private String shownUrl() {
        // The container's first child holds the tab currently shown.
        return shadowOf(((YandexWebView) tabs.getChildAt(0)).getWebView()).getLastLoadedUrl();
    }

    @Test
    public void rowsFollowUseAndCloseTheirTabs() {
        // Rows run from most to least recently used.
        assertEquals("[C, B, A]", rows().toString());
        assertTrue(list.isShown());
        assertEquals("3", counter());

        // Picking A hides the list and shows A. Reopening the list puts A first, ahead of C and B.
        row(2).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("https://a.example/", shownUrl());
        openList();
        assertTrue(list.isShown());
        assertEquals("[A, C, B]", rows().toString());

        // Closing the middle row, C, leaves A and B and drops the counter to 2.
        row(1).findViewById(R.id.lbro_tablist_item_btn_close).performClick();
        assertEquals("[A, B]", rows().toString());
        assertEquals("2", counter());

        // The ItemTouchHelper is the list's first item decoration. Its callback is read by
        // reflection so a swipe can be fired without a drag gesture.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals("[B]", rows().toString());
        // Swiping away the selected tab, A, leaves B shown.
        assertEquals("https://b.example/", shownUrl());
    }

    @Test
    public void toolbarOverTheOpenListTakesItsTouches() {
        View close = activity.findViewById(R.id.lbro_lite_omnibar_tablist_close_button);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // Aims at the button's centre. For a button at 400,20 that is 80 by 40, the touch lands at
        // 440,40 and passes through normal dispatch from the decor view.
        float x = at[0] + close.getWidth() / 2f;
        float y = at[1] + close.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        // The close-all dialog appearing shows that the toolbar, not the list, took the touch.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.lbro_dialog_close_all_tab_message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void counterShowsASignFromAHundredTabs() {
        TabCounterModel counter = new TabCounterModel();
        TextView text = new TextView(activity);
        new TabCountTextPresenter(counter).bind(text, null);
        // At a count of 100 the text is the infinity string rather than the number.
        counter.setCount(100);
        assertEquals(activity.getString(R.string.lbro_omnibar_tablist_infinity_icon), text.getText().toString());
    }
}
