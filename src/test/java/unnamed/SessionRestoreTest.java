/*
 * Exercises SessionService across simulated recreations. Each startActivity builds a fresh
 * activity, container, TabModelManager and TabController2 on new registries. The SessionService
 * and TabSessionStore from setUp are reused, so state carries over only through what the service
 * stored. The tests check that tabs, selection, MRU order and URLs return, that closing a tab
 * drops its row, and that shutdown removes the session file and rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.widget.FrameLayout;

import com.yandex.android.webview.view.YandexWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mod.laascraft.browser.R;

/**
 * The app's session service under two activities in turn, each with the tab model manager, tab
 * controller and tab container the activity graph builds, driven by the lifecycle dispatchers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionRestoreTest {
    /**
     * The tabs are opened in this order, so index i holds URLS[i] both before and after a restore.
     */
    private static final String[] URLS = {"https://example.com/1", "https://example.com/2", "https://example.com/3"};

    private TabSessionStore store;
    private SessionService sessions;
    private TabModelManager manager;
    private TabController2 tabs;
    private PauseDispatcher pause;
    private StopDispatcher stop;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DefaultTabFactory resolver = new DefaultTabFactory();
        TabStateManager storage = new TabStateManager(app, resolver);
        store = new TabSessionStore(app, resolver);
        sessions = new SessionService(new TabRestorer(storage, store), new SessionSaver(storage, store), storage, store);
        // Runs once per test, before any activity exists. The service then outlives every
        // startActivity call.
        sessions.initialize();
    }

    /**
     * Each call replaces manager, tabs, pause and stop with the new activity's objects, so those
     * fields always refer to the latest call.
     */
    private TabModel startActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.bro_lite_tab_container);
        activity.setContentView(container);
        UserUidProvider uid = new UserUidProvider(activity);
        // The settings configurator is an empty lambda, so the pooled WebViews keep Robolectric's
        // defaults.
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }),
                new PoolSizeProvider(), null, null, null, uid, null, new HttpAuthDialog(activity));
        LifecycleRegistries registries = new LifecycleRegistries();
        manager = new TabModelManager(registries, sessions, new TabFactoryImpl(activity, pool,
                new AnalyticsTracker(new AnalyticsReporter(), new ToggleState()), uid, null,
                new ResourceLoaderFactory(null, null, new SecurityLevelCache(), null),
                new ReferrerLoader(activity.getApplication())));
        tabs = new TabController2(activity, registries, null, manager, null);
        new TabContainerView(activity, registries, new ActivationController(), tabs);
        // Start and resume are dispatched only after the container is built on these registries,
        // so it receives both.
        new StartDispatcher(registries).dispatchStart();
        new ResumeDispatcher(registries).dispatchResume();
        pause = new PauseDispatcher(registries);
        stop = new StopDispatcher(registries);
        return manager.getTabManager();
    }

    /**
     * Pause followed by stop on the current registries is the whole recreate here. No destroy is
     * sent, and the next startActivity builds new registries.
     */
    private void recreate() {
        pause.dispatchPause();
        stop.dispatchStop();
    }

    /**
     * Reads the tabs through mruIterator rather than by index, so comparing the lists also checks
     * recency.
     */
    private static List<UUID> mruIds(TabList list) {
        List<UUID> ids = new ArrayList<>();
        for (Iterator<Tab> it = list.mruIterator(); it.hasNext(); ) {
            ids.add(it.next().getId());
        }
        return ids;
    }

    private List<Tab> openThreeAndSelectTheSecond() {
        TabModel model = startActivity();
        for (String url : URLS) {
            LoadParams params = new LoadParams(Uri.parse(url), "omnibox");
            params.setExternalFlag(true);
            model.createTab(params);
        }
        TabList list = model.getCurrentTabList();
        // Selecting index 1 makes the selected tab differ from the last one created, so a restored
        // selection cannot match by accident.
        model.selectTab(list, list.getTabAt(1));
        List<Tab> tabs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tabs.add(list.getTabAt(i));
        }
        return tabs;
    }

    /** The list file is written on the store's own thread. */
    private static boolean settles(File file, boolean exists) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, then reports whether the file's
        // existence finally matches exists.
        for (int i = 0; i < 100 && file.exists() != exists; i++) {
            Thread.sleep(20);
        }
        return file.exists() == exists;
    }

    @Test
    public void tabsSelectionAndOrderComeBackAfterARecreate() {
        List<Tab> before = openThreeAndSelectTheSecond();
        List<UUID> order = mruIds(manager.getTabManager().getCurrentTabList());
        recreate();

        TabList list = startActivity().getCurrentTabList();
        assertEquals(3, list.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(before.get(i).getId(), list.getTabAt(i).getId());
            assertEquals(URLS[i], list.getTabAt(i).getHistory().getUrl());
            // Every tab's row is still in the store after the restore.
            assertNotNull(store.load(before.get(i).getId()));
        }
        assertEquals(before.get(1).getId(), list.getSelectedTab().getId());
        assertEquals(order, mruIds(list));
        // The restored selected tab must also have loaded its URL into its WebView, not merely
        // kept it in history.
        assertEquals(URLS[1], ((YandexWebView) list.getSelectedTab().getView().getView()).getWebView().getUrl());
    }

    @Test
    public void aClosedTabLosesItsRowAndClearingAllRemovesTheSession() throws Exception {
        List<Tab> opened = openThreeAndSelectTheSecond();
        // Closing through the controller deletes that tab's row at once, while the other rows
        // stay.
        tabs.removeTab(opened.get(2));
        assertNull(store.load(opened.get(2).getId()));
        assertNotNull(store.load(opened.get(0).getId()));

        // The base file must appear before shutdown and be gone after it. Because it is written on
        // the store's thread, settles waits for both.
        File base = new File(RuntimeEnvironment.getApplication().getFilesDir(), "session.base");
        assertTrue(settles(base, true));
        sessions.shutdown();
        assertTrue(settles(base, false));
        assertNull(store.load(opened.get(0).getId()));
        assertEquals(0, tabs.getTabCount());
    }
}
