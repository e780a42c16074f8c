/*
 * The contract for one tab's history and loading controls, with a nested implementation that
 * answers false to every query and ignores stop and reload.
 */
package unnamed;

/**
 * Back, forward, stop and reload of one tab.
 */
public interface NavigationActions {
    boolean canGoBack();

    boolean goBack();

    boolean canGoForward();

    boolean goForward();

    void stopLoading();

    void reload();

    boolean isSecure();

    boolean handlesNavigation();

    /**
     * For a tab with no web view: nothing to navigate.
     */
    class NoOpNavigationActions implements NavigationActions {
        /**
         * The can queries are false, so a caller that checks them first never asks this object to
         * navigate.
         */
        public boolean canGoBack() {
            return false;
        }

        public boolean goBack() {
            return false;
        }

        public boolean canGoForward() {
            return false;
        }

        public boolean goForward() {
            return false;
        }

        /**
         * stopLoading and reload do nothing, because there is no page to act on.
         */
        public void stopLoading() {
        }

        public void reload() {
        }

        public boolean isSecure() {
            return false;
        }

        public boolean handlesNavigation() {
            return false;
        }
    }
}
