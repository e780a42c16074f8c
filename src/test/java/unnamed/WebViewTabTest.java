/*
 * Builds one tab for FIRST in setUp, then calls the WebViewClient set on its web view directly and
 * checks what the collaborators record: analytics strings, the security entry, a uid read from a
 * cookie, the SSL panel, the auth dialog and the link handler. setUp keeps a fixed order: the
 * reporter, then known security levels, then the pool and factory, then the tab. The tab's view
 * goes into the activity's content before its navigation state is attached and before the client
 * is read from the shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import mod.laascraft.browser.R;

/**
 * A tab built by TabFactoryImpl, on a pooled web view, driven through the shadow's client callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewTabTest {
    private static final String FIRST = "https://example.com/";
    private static final String SECOND = "https://example.com/next";

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private UserUidProvider uidProvider;
    private Tab tab;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToggleState analyticsOn = new ToggleState();
        analyticsOn.setEnabled(true);
        AnalyticsTracker tracker = new AnalyticsTracker(new AnalyticsReporter() {
            @Override
            public void reportEvent(String eventId) {
                events.add(eventId);
            }

            @Override
            public void reportEventWithParams(String eventId, Map<String, Object> params) {
                // Params go through a TreeMap, so keys print sorted and the strings compared below
                // do not depend on the map's order.
                events.add(eventId + " " + new TreeMap<>(params));
            }
        }, analyticsOn);
        // Known safe levels, so no safe-browsing lookup leaves the machine.
        SecurityLevelCache levels = new SecurityLevelCache();
        levels.setLevel(FIRST, 0);
        levels.setLevel(SECOND, 0);
        uidProvider = new UserUidProvider(activity);
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }),
                new PoolSizeProvider(), null, null, null, uidProvider, null, new HttpAuthDialog(activity));
        TabFactoryImpl factory = new TabFactoryImpl(activity, pool, tracker, uidProvider, null,
                new ResourceLoaderFactory(null, null, levels, null), new ReferrerLoader(activity.getApplication()));

        // The "omnibox" source is what the first event is expected to carry as source=omnibox.
        tab = factory.createTabFor(new LoadParams(Uri.parse(FIRST), "omnibox"));
        YandexWebView view = (YandexWebView) tab.getView().getView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        tab.getNavigationState().attach();
        webView = view.getWebView();
        // Tests call this client's callbacks themselves instead of loading pages, so each page
        // event happens synchronously and in their order.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void omniboxLoadUrlChangeAndBackAreReported() {
        // Creating the tab has already loaded FIRST.
        assertEquals(FIRST, shadowOf(webView).getLastLoadedUrl());
        client.onPageStarted(webView, FIRST, null);
        ShadowWebView history = shadowOf(webView);
        // Two history entries give goBack a previous page, so it returns true; the shadow fakes
        // the history without any load.
        history.pushEntryToHistory(FIRST);
        history.pushEntryToHistory(SECOND);

        assertTrue(tab.getSettings().goBack());

        // Exactly three events are expected: page opened with sorted params, then back, then a
        // referrer event naming SECOND, the entry that was current when back was pressed.
        assertEquals(3, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("page opened {"));
        assertTrue(events.get(0), events.get(0).contains("source=omnibox, url=" + FIRST));
        assertEquals("back", events.get(1));
        assertEquals("navigation referrer {url=" + SECOND + "}", events.get(2));
    }

    @Test
    public void pageStartAndFinishReachTheTab() {
        // The cookie is set before the page events; after the page finishes, the uid provider is
        // expected to read 42 from it.
        android.webkit.CookieManager.getInstance().setCookie(SECOND, "yandexuid=42");
        client.onPageStarted(webView, SECOND, null);
        client.onPageFinished(webView, SECOND);

        // The security entry follows the last started page: sslError 1 with no SSL error, and
        // severity 0 matches the level cached for SECOND in setUp.
        SecurityConstants.SecurityError security = tab.getHistory().getType();
        assertEquals(SECOND, security.url);
        assertEquals(1, security.sslError);
        assertEquals(0, security.severity);
        assertEquals("42", uidProvider.getUid());
    }

    @Test
    public void sslErrorShowsTheSslPanel() {
        // SslErrorHandler has no public constructor, so reflection builds one, and its shadow
        // records proceed().
        SslErrorHandler handler = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        client.onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, FIRST));

        // The panel is looked up among the views in the web view's parent.
        TextView title = ((ViewGroup) webView.getParent()).findViewById(R.id.lbro_error_title);
        assertEquals(activity.getString(R.string.lbro_security_error_ssl_dialog_title), title.getText().toString());
        // sslError is expected as the SslError code plus 2: SSL_UNTRUSTED is 3, so 5.
        assertEquals(SslError.SSL_UNTRUSTED + 2, tab.getHistory().getType().sslError);
        ((ViewGroup) webView.getParent()).findViewById(R.id.lbro_error_allow_button).performClick();
        // Clicking the panel's allow button must proceed the pending handler.
        assertTrue(shadowOf(handler).wasProceedCalled());
    }

    @Test
    public void httpAuthRequestOpensTheDialog() {
        client.onReceivedHttpAuthRequest(webView, ReflectionHelpers.callConstructor(android.webkit.HttpAuthHandler.class), "example.com", "realm");
        // Idling runs work posted to the main looper, so a dialog shown from a posted task exists
        // before the lookup.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is recognised only by its username field.
        assertNotNull(dialog.findViewById(R.id.lbro_http_auth_username));
    }

    @Test
    public void longPressOnALinkReachesTheTabHandler() {
        List<String> links = new ArrayList<>();
        // The handler gets a type, URL, value and extra; only type and URL are recorded.
        tab.getExternalAppHolder().setHandler((type, url, value, extra) -> links.add(type + " " + url));
        // WebView's SRC_ANCHOR_TYPE is 7, yet the handler is expected to receive 1 for it below.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, SECOND));

        // true means a long-click listener consumed the event.
        assertTrue(webView.performLongClick());
        assertEquals("[1 " + SECOND + "]", links.toString());
    }
}
