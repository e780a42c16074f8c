/*
 * Keeps a DelegateCallback installed on every tab's CallbackHolder. start attaches callbacks to
 * all tabs in both lists and then registers a ModelObserver. That observer attaches to new tabs,
 * detaches from replaced or closing tabs, and detaches from all tabs at the end of a batch. Each
 * callback turns a new-window or URL request from its tab into an openUrl call on TabController2.
 * On cancel, it posts a check and then closes the tab with a restore result.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.util.Iterator;

import javax.inject.Inject;

public class TabDelegateInstaller implements Startable {
    private final TabComponent tabModelProvider;
    private final TabController2 tabController;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so that
     * thread must have one.
     */
    private final Handler handler = new Handler();

    @Inject
    public TabDelegateInstaller(LifecycleRegistries lifecycleRegistries, TabComponent tabModelProvider, TabController2 tabController) {
        lifecycleRegistries.register(this);
        this.tabModelProvider = tabModelProvider;
        this.tabController = tabController;
    }

    @Override // Startable
    public void start() {
        // Existing tabs are attached before the observer is added; tabs added later go through
        // onTabAdded. getTabManager must already be non-null here, which means
        // TabModelManager.start has run.
        attachDelegates(tabModelProvider.getTabManager().getTabList(false).tabIterator());
        attachDelegates(tabModelProvider.getTabManager().getTabList(true).tabIterator());
        tabController.setTabModelObserver(new ModelObserver(), true);
    }

    private void attachDelegates(Iterator<Tab> iterator) {
        while (iterator.hasNext()) {
            attachDelegate(iterator.next());
        }
    }

    private void detachDelegates(Iterator<Tab> iterator) {
        while (iterator.hasNext()) {
            detachDelegate(iterator.next());
        }
    }

    /**
     * Expects a callback to be present and clears it; Logger reports a tab that had none.
     */
    private void detachDelegate(Tab tab) {
        CallbackHolder delegate = tab.getDelegate();
        Logger.assertNotNull("No delegate was set", delegate.getCallback());
        delegate.setCallback(null);
    }

    /**
     * Each tab gets its own DelegateCallback. If a callback already exists, Logger reports it and
     * the new one replaces it.
     */
    private void attachDelegate(Tab tab) {
        CallbackHolder callbackHolderDelegate = tab.getDelegate();
        Logger.assertNull("Some delegate was set", callbackHolderDelegate.getCallback());
        callbackHolderDelegate.setCallback(new DelegateCallback(tab));
    }

    class ModelObserver extends TabModelObserver {
        private ModelObserver() {
        }

        @Override // TabModelObserver
        public void onTabAdded(Tab tab) {
            attachDelegate(tab);
        }

        /**
         * Only oldTab is detached here; newTab is left as it is.
         */
        @Override // TabModelObserver
        public void onTabReplaced(Tab oldTab, Tab newTab, LoadParams loadParams, boolean flag) {
            detachDelegate(oldTab);
        }

        @Override // TabModelObserver
        public void onTabClosing(Tab tab, boolean flag) {
            detachDelegate(tab);
        }

        /**
         * Clears the callbacks of every tab in both lists when a batch ends.
         */
        @Override // TabModelObserver
        public void onBatchEnd() {
            detachDelegates(tabModelProvider.getTabManager().getTabList(false).tabIterator());
            detachDelegates(tabModelProvider.getTabManager().getTabList(true).tabIterator());
        }
    }

    class DelegateCallback implements CallbackHolder.Callback<NewWindowTransport> {
        private final Tab tab;

        public DelegateCallback(Tab tab) {
            this.tab = tab;
        }

        /**
         * A transport takes priority: the new tab is built from it with this tab as parent and no
         * Uri. Without a transport, a null url returns false; otherwise the url is parsed. Both
         * paths apply setSkipLoad and use the source tab's history URL as title, or null when the
         * tab has no history.
         */
        @Override // CallbackHolder.Callback
        public boolean onResult(int type, String url, NewWindowTransport newWindowTransport) {
            LoadParams loadParams;
            if (newWindowTransport != null) {
                loadParams = new LoadParams(tab.getId(), newWindowTransport, "web-page");
            } else if (url == null) {
                return false;
            } else {
                loadParams = new LoadParams(Uri.parse(url), "web-page");
            }
            loadParams.setSkipLoad();
            TabInfo2 tabInfo = tab.getHistory();
            loadParams.setTitle(tabInfo == null ? null : tabInfo.getUrl());
            return tabController.openUrl(loadParams);
        }

        /**
         * The close is posted to run later. It is skipped if the tab's callback has since been
         * replaced or cleared, for example by a detach, or if the tab's navigation state is
         * already destroyed.
         */
        @Override // CallbackHolder.Callback
        public void onCancel() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (tab.getDelegate().getCallback() != DelegateCallback.this) {
                        return;
                    }
                    if (!tab.getNavigationState().isDestroyed()) {
                        tabController.closeTabAndRecord(tab, CloseResult.createRestore());
                    }
                }
            });
        }
    }
}
