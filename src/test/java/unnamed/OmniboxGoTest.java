/*
 * Checks what the omnibox of the running browser loads. go taps the omnibar text to open the
 * input, types, sends the go action, idles the main looper and returns the web view of the last
 * tab in the container. A typed URL loads as it stands, and words go to the search page. The
 * omnibar action button stops a page still loading and reloads one at full progress.
 * StopRecordingWebView counts the stop calls that the stock shadow does not record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.mainactivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import mod.laascraft.browser.R;
import standin.StandInServer;

/**
 * The omnibox of the started app: what is typed and sent with go is loaded in the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OmniboxGoTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private WebView go(String text) {
        activity.findViewById(R.id.lbro_lite_omnibar_text_container).performClick();
        EditText input = activity.findViewById(R.id.lbro_lite_omnibox_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        ViewGroup tabs = activity.findViewById(R.id.bro_lite_tab_container);
        // The last child of the tab container is taken, so the newest tab's web view is returned.
        return ((YandexWebView) tabs.getChildAt(tabs.getChildCount() - 1)).getWebView();
    }

    @Test
    public void typedUrlIsLoaded() {
        assertEquals("https://example.com/page", shadowOf(go("https://example.com/page")).getLastLoadedUrl());
    }

    @Test
    public void typedWordsLoadTheSearchPage() {
        String url = shadowOf(go("red cats")).getLastLoadedUrl();
        // The space is percent-encoded, so red cats becomes red%20cats. Only the prefix is
        // checked, and the URL is the failure message.
        assertTrue(url, url.startsWith("https://search.example/search?text=red%20cats"));
    }

    @Test
    @Config(shadows = StopRecordingWebView.class)
    public void actionButtonStopsALoadingPageAndReloadsALoadedOne() {
        WebView view = go("https://example.com/");
        StopRecordingWebView web = Shadow.extract(view);
        View button = activity.findViewById(R.id.lbro_lite_omnibar_action_button);
        // Progress 40 marks the page as still loading, so the button acts as stop and nothing is
        // reloaded.
        web.getWebChromeClient().onProgressChanged(view, 40);
        button.performClick();
        assertEquals(1, web.stops);
        assertEquals(0, web.getReloadInvocations());

        // At 100 the page counts as loaded and the same button reloads instead; the stop count
        // stays at 1.
        web.getWebChromeClient().onProgressChanged(view, 100);
        button.performClick();
        assertEquals(1, web.stops);
        assertEquals(1, web.getReloadInvocations());
    }

    /** Counts stopLoading calls, which Robolectric's shadow does not record. */
    @Implements(WebView.class)
    public static class StopRecordingWebView extends ShadowWebView {
        /**
         * One counter per shadow instance, read through Shadow.extract.
         */
        int stops;

        @Implementation
        protected void stopLoading() {
            stops++;
        }
    }
}
