/*
 * Wires IntentRouter, TabController2, TabModel and tabs from TabFactoryImpl by hand inside a plain
 * Activity whose content is a bare tab container. It then checks how intents from other apps
 * become tabs. The router reaches the controller through a supplier, because the controller is
 * built after the router. Start is dispatched last, so the tabs are live before any test sends an
 * intent. handleIntent takes the first intent and handleNewIntent takes later ones; results are
 * read from the current tab's web view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.common.SavedClidsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mod.laascraft.browser.R;

/**
 * Intents from other apps, through the router, the tab controller and tabs from TabFactoryImpl,
 * as the activity graph joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntentRouterTest {
    private Activity activity;
    private TabController2 tabs;
    private IntentRouter router;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Given the tab container id, so the tab views have a place in the layout.
        container.setId(R.id.bro_lite_tab_container);
        activity.setContentView(container);
        UserUidProvider uid = new UserUidProvider(activity);
        AnalyticsTracker tracker = new AnalyticsTracker(new AnalyticsReporter(), new ToggleState());
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }),
                new PoolSizeProvider(), null, null, null, uid, null, new HttpAuthDialog(activity));
        LifecycleRegistries registries = new LifecycleRegistries();
        ActivationController activation = new ActivationController();
        SessionState session = new SessionState(registries);
        // () -> tabs reads the field when it is called, so the field is already set by the time an
        // intent arrives.
        router = new IntentRouter(() -> tabs, new IntentFilterChecker(activation), session,
                new SessionIntentHandler(() -> activation, () -> new CurrentPopupHolder(activity), session));
        TabModel model = new TabModel(new TabFactoryImpl(activity, pool, tracker, uid, router,
                new ResourceLoaderFactory(null, null, new SecurityLevelCache(), null),
                new ReferrerLoader(activity.getApplication())));
        ClidStore clids = new ClidStore(new SavedClidsProvider(() -> new PreferenceStore(activity, "")),
                new ProcessChecker(activity), new ClidResourceReader(activity));
        tabs = new TabController2(activity, registries, new UrlResolver(clids), () -> model, new TabMetrics(tracker));
        // Not kept: constructing it joins the container view to the registries and the controller.
        new TabContainerView(activity, registries, activation, tabs);
        // Dispatches start through the registries, so everything registered above sees the
        // activity as started.
        new StartDispatcher(registries).dispatchStart();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .putExtra("com.android.browser.application_id", "app.a");
    }

    private WebView currentWebView() {
        return ((YandexWebView) tabs.getCurrentTab().getView().getView()).getWebView();
    }

    @Test
    public void viewFromOneAppTwiceReusesItsTab() {
        router.handleIntent(view("https://example.com/1"), null);
        router.handleNewIntent(view("https://example.com/2"));

        // Still one tab, now showing the second url.
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://example.com/2", shadowOf(currentWebView()).getLastLoadedUrl());
    }

    @Test
    public void createNewTabOpensASecondTab() {
        router.handleIntent(view("https://example.com/1"), null);
        // create_new_tab opens a second tab even though the application id is the same.
        router.handleNewIntent(view("https://example.com/2").putExtra("create_new_tab", true));

        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void openUrlWrapperTooShortToHoldAUrlIsIgnored() {
        // The wrapper carries a single character after the colon, too short to hold a url, so no
        // tab is created.
        router.handleIntent(view("yandexbrowser-open-url:x"), null);

        assertEquals(0, tabs.getTabCount());
    }

    @Test
    public void webSearchLoadsTheSearchPage() {
        router.handleIntent(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "red fox"), null);

        // The query is percent-encoded into the search url, with the space becoming %20.
        assertEquals("https://search.example/search?text=red%20fox", shadowOf(currentWebView()).getLastLoadedUrl());
    }

    @Test
    public void intentUrlWithNoHandlerOpensItsFallback() {
        router.handleIntent(view("https://example.com/1"), null);
        WebView webView = currentWebView();
        String url = "intent://scan/#Intent;scheme=scanner;package=app.scanner;"
                + "S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fscanner;end";

        // The web view client takes over the intent url. The activity it then starts is fed back
        // into the router as a new intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        router.handleNewIntent(shadowOf(activity).getNextStartedActivity());

        // The browser_fallback_url value, percent-decoded, is what gets loaded.
        assertEquals("https://example.com/scanner", shadowOf(currentWebView()).getLastLoadedUrl());
    }
}
