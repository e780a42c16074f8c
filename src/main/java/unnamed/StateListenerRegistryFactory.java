/*
 * Builds a StateListenerRegistry from eight listener providers. Each get() or create() calls every
 * provider once and passes the results to a new registry, which adds them to its set in the same
 * order: chrome, bookmarks, overlay, web, zero, tab list, omni, root. The factory keeps no
 * instances, so each call builds a new registry. Whether the listeners are shared with other
 * registries depends only on what the providers return.
 */
package unnamed;

import javax.inject.Provider;

public final class StateListenerRegistryFactory
        implements DelegateProvider<StateListenerRegistry> {
    /**
     * There is one provider per listener type. All eight are required, because the registry
     * constructor takes every listener as a separate parameter. A new listener type therefore has
     * to be added to the fields, to both constructors, to create() and to the registry constructor
     * together.
     */
    private final Provider<ChromeVisibilityListener> chromeVisibilityListenerProvider;
    private final Provider<BookmarksVisibilityListener> bookmarksVisibilityListenerProvider;
    private final Provider<OverlayListener> overlayListenerProvider;
    private final Provider<WebActivationListener> webActivationListenerProvider;
    private final Provider<ZeroActivationListener> zeroActivationListenerProvider;
    private final Provider<TabListActivationListener> tabListActivationListenerProvider;
    private final Provider<OmniActivationListener> omniActivationListenerProvider;
    private final Provider<RootActivationListener> rootActivationListenerProvider;

    @Override
    public StateListenerRegistry get() {
        return create();
    }

    public StateListenerRegistryFactory(
            final Provider<ChromeVisibilityListener> chromeVisibilityListenerProvider,
            final Provider<BookmarksVisibilityListener> bookmarksVisibilityListenerProvider,
            final Provider<OverlayListener> overlayListenerProvider,
            final Provider<WebActivationListener> webActivationListenerProvider,
            final Provider<ZeroActivationListener> zeroActivationListenerProvider,
            final Provider<TabListActivationListener> tabListActivationListenerProvider,
            final Provider<OmniActivationListener> omniActivationListenerProvider,
            final Provider<RootActivationListener> rootActivationListenerProvider
    ) {
        // Each of these checks runs only when assertions are enabled. With assertions off, a null
        // provider is stored silently and create() fails with a NullPointerException when it
        // reaches that provider. Listeners from providers earlier in the argument list will
        // already have been built by then.
        assert chromeVisibilityListenerProvider != null;
        this.chromeVisibilityListenerProvider = chromeVisibilityListenerProvider;

        assert bookmarksVisibilityListenerProvider != null;
        this.bookmarksVisibilityListenerProvider = bookmarksVisibilityListenerProvider;

        assert overlayListenerProvider != null;
        this.overlayListenerProvider = overlayListenerProvider;

        assert webActivationListenerProvider != null;
        this.webActivationListenerProvider = webActivationListenerProvider;

        assert zeroActivationListenerProvider != null;
        this.zeroActivationListenerProvider = zeroActivationListenerProvider;

        assert tabListActivationListenerProvider != null;
        this.tabListActivationListenerProvider = tabListActivationListenerProvider;

        assert omniActivationListenerProvider != null;
        this.omniActivationListenerProvider = omniActivationListenerProvider;

        assert rootActivationListenerProvider != null;
        this.rootActivationListenerProvider = rootActivationListenerProvider;
    }

    public StateListenerRegistry create() {
        // Java evaluates the arguments left to right, so the providers run in the listed order.
        // Any provider that constructs its listener, possibly with side effects, does so before
        // the next provider is called.
        return new StateListenerRegistry(
                chromeVisibilityListenerProvider.get(),
                bookmarksVisibilityListenerProvider.get(),
                overlayListenerProvider.get(),
                webActivationListenerProvider.get(),
                zeroActivationListenerProvider.get(),
                tabListActivationListenerProvider.get(),
                omniActivationListenerProvider.get(),
                rootActivationListenerProvider.get()
        );
    }

    /**
     * This static overload forwards the eight providers unchanged to a new factory. It returns
     * that factory typed only as DelegateProvider, so callers see just get().
     */
    public static DelegateProvider<StateListenerRegistry> create(
            final Provider<ChromeVisibilityListener> chromeVisibilityListenerProvider,
            final Provider<BookmarksVisibilityListener> bookmarksVisibilityListenerProvider,
            final Provider<OverlayListener> overlayListenerProvider,
            final Provider<WebActivationListener> webActivationListenerProvider,
            final Provider<ZeroActivationListener> zeroActivationListenerProvider,
            final Provider<TabListActivationListener> tabListActivationListenerProvider,
            final Provider<OmniActivationListener> omniActivationListenerProvider,
            final Provider<RootActivationListener> rootActivationListenerProvider
    ) {
        return new StateListenerRegistryFactory(
                chromeVisibilityListenerProvider,
                bookmarksVisibilityListenerProvider,
                overlayListenerProvider,
                webActivationListenerProvider,
                zeroActivationListenerProvider,
                tabListActivationListenerProvider,
                omniActivationListenerProvider,
                rootActivationListenerProvider
        );
    }
}
