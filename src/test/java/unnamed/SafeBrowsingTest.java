/*
 * Drives one tab built by TabFactoryImpl against a StandInServer the app is pointed at. setUp
 * wires the pool, the loaders and the factory by hand and attaches the tab's view to the activity.
 * It then takes the WebViewClient from the Robolectric shadow, so the test can call onPageStarted
 * itself, as the engine would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebSettings;

import mod.laascraft.browser.R;
import standin.StandInServer;
import testing.Await;

/**
 * A tab built by TabFactoryImpl asks the stand-in URL-info service about each page it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SafeBrowsingTest {
    private static final String FLAGGED = "https://bad.malware.example/page";
    private static final String CLEAN = "https://good.example/";
    /**
     * ShadowWebSettings hands this string out as the default agent, and
     * pooledWebViewsCarryTheUserAgent derives its expected agent from it.
     */
    private static final String UA = "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.230 Mobile Safari/537.36";

    private StandInServer server;
    private Activity activity;
    private Tab tab;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() throws IOException {
        server = new StandInServer();
        server.pointAppHere();
        ShadowWebSettings.setDefaultUserAgent(UA);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserUidProvider uidProvider = new UserUidProvider(activity);
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, new WebViewSettingsConfigurator(new UserAgentProvider(activity))),
                new PoolSizeProvider(), null, null, null, uidProvider, null, new HttpAuthDialog(activity));
        ResourceLoaderFactory loaders = new ResourceLoaderFactory(new TaskScheduler(new MetricaLifecycle(activity)),
                new SafeBrowsingParser(), new SecurityLevelCache(), new StreamReader());
        TabFactoryImpl factory = new TabFactoryImpl(activity, pool, new AnalyticsTracker(null, new ToggleState()), uidProvider, null,
                loaders, new ReferrerLoader(activity.getApplication()));

        // Creating the tab already issues the load for FLAGGED. The shadow runs no client
        // callbacks, so the test calls onPageStarted itself each time.
        tab = factory.createTabFor(new LoadParams(Uri.parse(FLAGGED), "omnibox"));
        YandexWebView view = (YandexWebView) tab.getView().getView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        tab.getNavigationState().attach();
        webView = view.getWebView();
        client = shadowOf(webView).getWebViewClient();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void flaggedPageIsWarnedUntilProceededCleanPageIsNot() throws InterruptedException {
        assertEquals(FLAGGED, shadowOf(webView).getLastLoadedUrl());
        client.onPageStarted(webView, FLAGGED, null);
        // The check answers asynchronously, so the test polls with Await until the error title
        // exists rather than asserting at once.
        Await.until(() -> activity.findViewById(R.id.lbro_error_title) != null);
        assertEquals(activity.getString(R.string.lbro_security_error_sb_dialog_title), text(R.id.lbro_error_title));
        assertTrue(text(R.id.lbro_error_message), text(R.id.lbro_error_message).contains("bad.malware.example"));

        // Declining removes the screen, but the next start of the same page brings the warning
        // back.
        activity.findViewById(R.id.lbro_error_disallow_button).performClick();
        assertNull(activity.findViewById(R.id.lbro_error_title));
        client.onPageStarted(webView, FLAGGED, null);
        Await.until(() -> activity.findViewById(R.id.lbro_error_title) != null);

        // Proceeding removes the screen and leaves the WebView on FLAGGED. The last block shows
        // that a later visit is no longer warned.
        activity.findViewById(R.id.lbro_error_allow_button).performClick();
        assertNull(activity.findViewById(R.id.lbro_error_title));
        assertEquals(FLAGGED, webView.getUrl());

        tab.loadUrl(new LoadParams(Uri.parse(CLEAN), "omnibox"));
        client.onPageStarted(webView, CLEAN, null);
        Await.until(() -> tab.getHistory().getType().sbThreat == 0);
        assertNull(activity.findViewById(R.id.lbro_error_title));

        tab.loadUrl(new LoadParams(Uri.parse(FLAGGED), "omnibox"));
        client.onPageStarted(webView, FLAGGED, null);
        // This is asserted without waiting: the threat value for FLAGGED is already set when the
        // page starts again, yet no error screen appears.
        assertEquals(6, tab.getHistory().getType().sbThreat);
        assertNull(activity.findViewById(R.id.lbro_error_title));
    }

    @Test
    public void pooledWebViewsCarryTheUserAgent() {
        // "230 " occurs once in UA, right after the Chrome build number, so the expected agent is
        // UA with a browser token spliced in at that point.
        assertEquals(UA.replace("230 ", "230 Browser/19.3.0.137 "), webView.getSettings().getUserAgentString());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
