/*
 * Gathers the eight injected state listeners into one ListenerSet, which StateDispatcher walks for
 * each activation event.
 */
package unnamed;

import javax.inject.Inject;

public class StateListenerRegistry {
    /**
     * The set is filled only in the constructor, and the registry itself offers no removal.
     */
    private final ListenerSet<StateListener> listeners = new ListenerSet<>();

    @Inject
    public StateListenerRegistry(
            ChromeVisibilityListener chromeVisibilityListener,
            BookmarksVisibilityListener bookmarksVisibilityListener,
            OverlayListener overlayListener,
            WebActivationListener webActivationListener,
            ZeroActivationListener zeroActivationListener,
            TabListActivationListener tabListActivationListener,
            OmniActivationListener omniActivationListener,
            RootActivationListener rootActivationListener
    ) {
        listeners.add(chromeVisibilityListener);
        listeners.add(bookmarksVisibilityListener);
        listeners.add(overlayListener);
        listeners.add(webActivationListener);
        listeners.add(zeroActivationListener);
        listeners.add(tabListActivationListener);
        listeners.add(omniActivationListener);
        listeners.add(rootActivationListener);
    }

    /**
     * This returns the stored set itself rather than a copy, so anything added through it also
     * changes what the dispatcher calls.
     */
    public ListenerSet<StateListener> getListeners() {
        return listeners;
    }
}
