/*
 * Passes tab URL, title, progress and security-error events to registered listeners. The dispatch
 * methods are package-private, so only classes in this package, such as TabPresenter, can fire
 * events, while any class may subscribe. Each dispatch walks the ListenerSet in its own order and
 * calls the matching callback.
 */
package unnamed;

import javax.inject.Inject;

public class TabEventDispatcher {

    private ListenerSet<TabEventListener> listeners = new ListenerSet<>();

    @Inject
    public TabEventDispatcher() {
    }

    public void addListener(TabEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TabEventListener listener) {
        listeners.remove(listener);
    }

    void dispatchUrlChanged(String url) {
        for (TabEventListener listener : listeners) {
            listener.onUrl(url);
        }
    }

    void dispatchTitleChanged(String title) {
        for (TabEventListener listener : listeners) {
            listener.onTitle(title);
        }
    }

    void dispatchProgress(int progress) {
        for (TabEventListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    void dispatchSecurityError(SecurityConstants.SecurityError type) {
        for (TabEventListener listener : listeners) {
            listener.onNavigation(type);
        }
    }

    /**
     * Every callback defaults to a no-op, so listeners override only the events they need.
     */
    public abstract static class TabEventListener {
        public void onUrl(String url) {

        }

        public void onTitle(String title) {

        }

        public void onProgress(int progress) {

        }

        public void onNavigation(SecurityConstants.SecurityError type) {

        }
    }
}
