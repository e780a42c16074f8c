/*
 * Exercises the long-press context menu of the running browser over a page opened from a view
 * intent. setUp starts MainActivity with the StandInServer, takes the web view of the first tab
 * and runs its page-load callbacks. pressOn then fakes a hit-test result, long-presses the view
 * and clicks the matching popup item. Each test checks the effect: the clipboard, the tab count
 * and the new tab's URL, or a download request. tearDown closes the server after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.mainactivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import mod.laascraft.browser.R;
import standin.StandInServer;

/**
 * A long press on the page of the started app opens the link and image menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkMenuTest {
    private StandInServer server;
    private MainActivity activity;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
        activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        // The first child of the tab container wraps the web view of the only tab open at this
        // point.
        page = ((YandexWebView) ((ViewGroup) activity.findViewById(R.id.bro_lite_tab_container)).getChildAt(0)).getWebView();
        // Running the load callbacks lets the tab take the page's URL, as after a real load,
        // before any menu is opened.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        // Work posted during start and the load runs here, before any test presses anything.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void pressOn(int type, String url, int item) {
        // The popup is built from the web view's hit-test result, so type and url decide which
        // items it holds.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        page.performLongClick();
        // The popup is the latest dialog shown, and its list holds the menu entries.
        ListView list = ShadowDialog.getLatestDialog().findViewById(PopupResources.Id.lbro_popup_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Entries that aren't PopupItem are skipped. Every PopupItem whose id equals the
            // wanted string resource is clicked, with no early break.
            if (list.getItemAtPosition(i) instanceof PopupItem
                    && ((PopupItem) list.getItemAtPosition(i)).getItemId() == item) {
                list.performItemClick(null, i, i);
            }
        }
        // Actions posted by the click run here, before the test checks their effect.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void linkMenuCopiesAndOpensTheLinkInANewTab() {
        pressOn(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/link", R.string.lbro_web_tab_link_context_actions_copy_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pressOn(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/link", R.string.lbro_web_tab_link_context_actions_open_in_new_tab);
        // The tab button shows the number of open tabs, which becomes 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.lbro_lite_omnibar_tab_button)).getText().toString());
        ViewGroup tabs = activity.findViewById(R.id.bro_lite_tab_container);
        // The link loads in the tab now shown as the container's first child.
        assertEquals("https://example.org/link", shadowOf(((YandexWebView) tabs.getChildAt(0)).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void saveImageStartsADownload() {
        // The write permission is granted up front, so the save action gets as far as the download
        // manager check.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        // Installing the downloads provider package lets its enabled state be switched below.
        shadowOf(activity.getPackageManager()).installPackage(provider);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // With the provider disabled by the user, saving shows a dialog whose positive button
        // leads to its settings, and nothing is enqueued.
        activity.getPackageManager().setApplicationEnabledSetting(provider.packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        pressOn(WebView.HitTestResult.IMAGE_TYPE, "https://example.org/cat.png", R.string.lbro_web_tab_image_context_actions_save_image);
        assertEquals(activity.getString(R.string.lbro_download_manager_disabled_show_settings_button),
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // Back in its default state, the same save enqueues one request for the image URL.
        activity.getPackageManager().setApplicationEnabledSetting(provider.packageName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        pressOn(WebView.HitTestResult.IMAGE_TYPE, "https://example.org/cat.png", R.string.lbro_web_tab_image_context_actions_save_image);
        assertEquals(Uri.parse("https://example.org/cat.png"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }
}
