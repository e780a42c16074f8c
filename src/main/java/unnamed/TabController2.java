/*
 * Front end for tab operations on the current TabModel. TabComponent supplies the model, which may
 * be null outside the started lifecycle, so every public entry re-reads it and, when it is absent,
 * logs a failure and returns a neutral value. Opening goes through openUrl or handleIntent, which
 * build LoadParams and call createTab. Closing goes through closeTabInModel, which moves the tab
 * out of its list, classifies the outcome and notifies the registered TabListener2 listeners only
 * when the closed tab was the selected one.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;
import java.util.UUID;

import javax.inject.Inject;

public class TabController2 {
    private final Context context;
    private final UrlResolver searchResolver;
    private final TabComponent tabModelProvider;
    private final TabMetrics metrics;
    private final ListenerSet<TabListener2> listeners = new ListenerSet<>();

    @Inject
    public TabController2(Context context,
                         LifecycleRegistries lifecycleRegistries,
                         UrlResolver searchResolver,
                         TabComponent tabModelProvider,
                         TabMetrics metrics) {
        // register receives this before any field is assigned, so a callback made during register
        // would see null fields.
        lifecycleRegistries.register(this);
        this.context = context;
        this.searchResolver = searchResolver;
        this.tabModelProvider = tabModelProvider;
        this.metrics = metrics;
    }

    /**
     * Counts only the tabs of the current list, unlike getTotalTabCount, which adds both lists.
     */
    public int getTabCount() {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return 0;
        }
        return tabModel.getCurrentTabList().size();
    }

    public boolean openUrl(LoadParams loadParams) {
        // Params flagged external by setNavigationInfo are expected to arrive through handleIntent
        // instead; the check is reported through Logger.
        Logger.assertFalse("Intent urls not handled here", loadParams.isExternal());
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return false;
        }
        // Success means createTab returned a tab; a null result reports false.
        return tabModel.createTab(loadParams) != null;
    }

    public boolean handleIntent(Intent intent) {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return false;
        }
        String action = intent.getAction();
        int flags = intent.getFlags();
        String referrer = intent.getStringExtra("com.android.browser.application_id");
        // getPackageName is never null, so a missing referrer extra makes the intent external.
        boolean isExternal = !context.getPackageName().equals(referrer);
        // Defaults to true, so an external intent without this extra gets externalFlag true.
        boolean finishOnClose = intent.getBooleanExtra("finish_on_close", true);
        // Intents redelivered when the activity is launched from the recents history are not
        // handled and return false.
        if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }
        boolean createNewTab = intent.getBooleanExtra("create_new_tab", false) || intent.getBooleanExtra("new_search", false);
        String source = getIntentSource(intent, isExternal);
        LoadParams loadParams;
        // Web search intents turn the query extra into a search Uri through UrlResolver. All other
        // actions use the intent data, after sanitizeUri.
        if (Intent.ACTION_WEB_SEARCH.equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Uri uri = searchResolver.getSearchUri(query);
            metrics.reportWebSearch();
            loadParams = new LoadParams(uri, source);
        } else {
            Uri uri = sanitizeUri(intent.getData());
            loadParams = uri != null ? new LoadParams(uri, source) : null;
        }
        if (loadParams == null) {
            return false;
        }
        // Three cases follow. An internal intent without the new-tab extras reuses navigation:
        // navigable is true and there is no referrer. An external intent opens a new tab and keeps
        // its referrer. Any intent with create_new_tab or new_search opens a new tab and drops the
        // referrer.
        final boolean openNewTab = createNewTab || isExternal;
        final String effectiveRef = !createNewTab && isExternal ? referrer : null;
        // Referrers longer than 200 characters are cut to their first 200, so a 250-character id
        // keeps characters 0 to 199. substring reads referrer, which equals effectiveRef whenever
        // effectiveRef is non-null.
        loadParams.setNavigationInfo(finishOnClose && isExternal, !openNewTab, effectiveRef != null && effectiveRef.length() > 200 ?
                referrer.substring(0, 200) : effectiveRef,
                (UUID) intent.getSerializableExtra("parent_tab_id"));
        loadParams.setMainFrame(true);
        // The title is the raw, untruncated referrer, which may be null.
        loadParams.setTitle(referrer);
        return tabModel.createTab(loadParams) != null;
    }

    /**
     * Returns null for ACTION_MAIN or when there is no data Uri; otherwise it returns "external"
     * or "internal intent" depending on the sender. A web search intent without data therefore
     * gets a null source.
     */
    private String getIntentSource(Intent intent, boolean isExternal) {
        Uri uri = intent.getData();
        return Intent.ACTION_MAIN.equals(intent.getAction()) || uri == null ? null : isExternal ? "external" : "internal intent";
    }

    /**
     * Unwraps one custom wrapper scheme by dropping the first two characters of its
     * scheme-specific part and parsing the rest, so a part "//a/b" becomes the Uri "a/b". A part
     * shorter than 2 characters yields null. It then rejects javascript Uris, comparing the scheme
     * case-insensitively after trimming; the null result makes handleIntent return false.
     */
    private Uri sanitizeUri(Uri uri) {
        if (uri != null && uri.getScheme() != null && "yandexbrowser-open-url".equalsIgnoreCase(uri.getScheme().trim())) {
            String str = uri.getSchemeSpecificPart();
            uri = str != null && str.length() >= 2 ? Uri.parse(str.substring(2)) : null;
        }
        return uri != null && uri.getScheme() != null && "javascript".equalsIgnoreCase(uri.getScheme().trim()) ? null : uri;
    }

    public boolean selectTab(Tab tab) {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return false;
        }
        // Selection always targets the current list; getTabList only logs when the tab is not in
        // it.
        TabList tabList = getTabList(tab);
        return tabModel.selectTab(tabList, tab);
    }

    /**
     * With no selected tab, this logs and returns false. Otherwise it returns true once
     * closeTabInModel has run.
     */
    public boolean closeCurrentTab(CloseResult closeResult) {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return false;
        }
        TabList tabList = tabModel.getCurrentTabList();
        Tab tab = tabList.getSelectedTab();
        if (tab == null) {
            Logger.fail("Trying to close no tab");
            return false;
        }
        closeTabInModel(tabList, tab, closeResult);
        return true;
    }

    public void clearTabs() {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return;
        }
        tabModel.removeAllTabs();
    }

    /**
     * The close result is computed from MRU order before closing, while the closing tab is still
     * in the list.
     */
    public void removeTab(Tab tab) {
        TabList tabList = getTabList(tab);
        CloseResult closeResult = getCloseResult(tabList, tab);
        closeTabInModel(tabList, tab, closeResult);
    }

    /**
     * Unlike closeTabInModel, this returns false for a tab not in the current list. It notifies
     * listeners only when the tab was selected, and always with close type 0.
     */
    public boolean closeTabWithCause(Tab tab, CloseResult closeResult) {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return false;
        }
        TabList tabList = getTabList(tab);
        if (!tabList.containsTab(tab)) {
            return false;
        }
        boolean isClosing = tabList.getSelectedTab() == tab;
        tabModel.moveTab(tabList, tab, closeResult);
        if (isClosing) {
            notifyTabClosed(tab, closeResult, 0);
        }
        return true;
    }

    public void closeTabAndRecord(Tab tab, CloseResult closeResult) {
        TabList tabList = getTabList(tab);
        closeTabInModel(tabList, tab, closeResult);
    }

    /**
     * A null tab is ignored without logging. The parent and selection state are read before
     * moveTab, so they describe the list as it was before the close.
     */
    public void closeTabInModel(TabList tabList, Tab tab, CloseResult closeResult) {
        if (tab == null) {
            return;
        }

        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return;
        }
        // 1: another tab is selected, 2: tab had no parent, 3: list is empty, 4: tab is still selected
        int closeType;
        boolean hasParent = tab.getParent() != null;
        boolean isClosing = tabList.getSelectedTab() == tab;
        tabModel.moveTab(tabList, tab, closeResult);
        // An emptied list takes priority: closeType is 3 even for a tab that has a parent.
        if (tabList.isEmpty()) {
            closeType = 3;
        } else if (hasParent) {
            closeType = tabModel.getCurrentTabList().getSelectedTab() != tab ? 1 : 4;
            if (closeType == 4) {
                Logger.fail("Unexpected tab close result");
            }
        } else {
            closeType = 2;
        }
        if (isClosing) {
            notifyTabClosed(tab, closeResult, closeType);
        }
    }

    /**
     * Uses most-recently-used order. If the closing tab comes first and another tab follows, the
     * result targets that next tab; every other case, including an empty list, is a plain close.
     * With MRU order [A, B, C], closing A gives createCloseTo(B) and closing B gives createClose.
     */
    private CloseResult getCloseResult(TabList tabList, Tab tab) {
        Iterator<Tab> iterator = tabList.mruIterator();
        return iterator.hasNext() && iterator.next() == tab ? iterator.hasNext() ?
                CloseResult.createCloseTo(iterator.next()) : CloseResult.createClose() : CloseResult.createClose();
    }

    /**
     * The flag is forwarded unchanged to TabModel.addObserver; TabDelegateInstaller passes true.
     */
    public void setTabModelObserver(TabModelObserver tabModelObserver, boolean flag) {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return;
        }
        tabModel.addObserver(tabModelObserver, flag);
    }

    public void addListener(TabListener2 tabListener) {
        this.listeners.add(tabListener);
    }

    private void notifyTabClosed(Tab tab, CloseResult closeResult, int closeTabType) {
        for (TabListener2 listener : this.listeners) {
            listener.onTabClosed(tab, closeResult, closeTabType);
        }
    }

    private TabList getTabList(Tab tab) {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return null;
        }
        TabList currentTabList = tabModel.getCurrentTabList();
        // Returns the current list whether or not it contains the tab; the check is only reported
        // through Logger.assertTrue.
        Logger.assertTrue(currentTabList.containsTab(tab));
        return currentTabList;
    }

    public int getTotalTabCount() {
        TabModel tabController = tabModelProvider.getTabManager();
        if (tabController == null) {
            Logger.fail("Some method is called when is should not.");
            return 0;
        }
        // Adds the sizes of the lists returned for getTabList(true) and getTabList(false).
        return tabController.getTabList(true).size() + tabController.getTabList(false).size();
    }

    public Tab getCurrentTab() {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return null;
        }
        return tabModel.getActiveTab();
    }

    public boolean isIncognito() {
        TabModel tabModel = tabModelProvider.getTabManager();
        if (tabModel == null) {
            Logger.fail("Some method is called when is should not.");
            return true;
        }
        return tabModel.isEmpty();
    }
}
