/*
 * Wires TabController2, TabContainerView and TabPresenter on one LifecycleRegistries over a
 * TabModel built directly, then opens two URLs. It checks that the load reaches the history state
 * and that the URL reaches TabEventDispatcher listeners. It also checks that the title and host
 * reach a tab-list row, that the view sits in the container, and that the WebView pauses when
 * pause is dispatched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import mod.laascraft.browser.R;

/**
 * The tab controller, container and presenter on one registry, as the activity graph builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabContainerTest {
    private static final String FIRST = "https://example.com/";
    private static final String SECOND = "https://example.com/next";

    @Test
    public void pageLoadReachesTheOmnibarAndTheRowAndTheTabPausesWithTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.bro_lite_tab_container);
        activity.setContentView(container);
        // Both URLs get level 0 in the cache before loading. The resource loader factory receives
        // this cache and nulls for its other arguments.
        SecurityLevelCache levels = new SecurityLevelCache();
        levels.setLevel(FIRST, 0);
        levels.setLevel(SECOND, 0);
        UserUidProvider uid = new UserUidProvider(activity);
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }),
                new PoolSizeProvider(), null, null, null, uid, null, new HttpAuthDialog(activity));
        TabModel model = new TabModel(new TabFactoryImpl(activity, pool, new AnalyticsTracker(new AnalyticsReporter(), new ToggleState()),
                uid, null, new ResourceLoaderFactory(null, null, levels, null), new ReferrerLoader(activity.getApplication())));
        LifecycleRegistries registries = new LifecycleRegistries();
        // A lambda returning model is passed where the activity graph passes TabModelManager.
        TabController2 tabs = new TabController2(activity, registries, null, () -> model, null);
        new TabContainerView(activity, registries, new ActivationController(), tabs);
        TabEventDispatcher events = new TabEventDispatcher();
        new TabPresenter(registries, tabs, events);
        List<String> omnibar = new ArrayList<>();
        events.addListener(new TabEventDispatcher.TabEventListener() {
            @Override
            public void onUrl(String url) {
                omnibar.add(url);
            }
        });
        // Dispatched after the controller, container and presenter exist, so each of them receives
        // start and resume. The onResume assertion below depends on this resume.
        new StartDispatcher(registries).dispatchStart();
        new ResumeDispatcher(registries).dispatchResume();

        tabs.openUrl(new LoadParams(Uri.parse(FIRST), "omnibox"));
        Tab tab = tabs.getCurrentTab();
        WebView webView = ((YandexWebView) tab.getView().getView()).getWebView();
        // The shadow runs the success callbacks by hand. The history state assertion of 100
        // depends on them.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // The rest of the test keeps using tab and webView, so it expects SECOND to load in the
        // current tab.
        tabs.openUrl(new LoadParams(Uri.parse(SECOND), "omnibox"));
        // Idles the main looper so that posted work from the second load reaches the listeners
        // before the title arrives.
        ShadowLooper.idleMainLooper();
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Next page");
        // The row is inflated against the container without being attached, then bound, so its
        // texts come straight from the tab.
        TabViewHolder row = new TabViewHolder(LayoutInflater.from(activity).inflate(R.layout.lbro_tablist_item, container, false));
        row.bind(tab, null, 0);

        assertEquals(100, tab.getHistory().getState());
        assertEquals(SECOND, omnibar.get(omnibar.size() - 1));
        assertEquals("Next page", ((TextView) row.itemView.findViewById(R.id.lbro_tablist_item_title)).getText().toString());
        // The row shows only the host of SECOND, not the full URL.
        assertEquals("example.com", ((TextView) row.itemView.findViewById(R.id.lbro_tablist_item_url)).getText().toString());
        assertEquals(container, ((YandexWebView) tab.getView().getView()).getParent());
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertFalse(shadowOf(webView).wasOnPauseCalled());
        new PauseDispatcher(registries).dispatchPause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
    }
}
