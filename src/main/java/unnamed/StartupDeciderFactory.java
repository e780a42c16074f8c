/*
 * Builds a StartupDecider from eight providers on each get() or create(). Every build calls each
 * provider once and constructs a new decider. The decider's constructor adds decide() as a
 * back-pressed listener on the OmnibarController from dispatcherProvider. So repeated calls
 * against a provider that returns the same controller register one listener per call.
 */
package unnamed;

import javax.inject.Provider;

public final class StartupDeciderFactory
        implements DelegateProvider<StartupDecider> {
    /**
     * Each field holds the provider for the StartupDecider constructor parameter that has the
     * matching name.
     */
    private final Provider<ZenFeedLifecycleObserver> tabsStoreProvider;
    private final Provider<TabPresenter> prefsProvider;
    private final Provider<TabController2> sessionStateProvider;
    private final Provider<TabController> tabsRouterProvider;
    private final Provider<SessionController> launchStateProvider;
    private final Provider<ActivationController> navigatorProvider;
    private final Provider<TabListController> updateStateProvider;
    private final Provider<OmnibarController> dispatcherProvider;

    @Override
    public StartupDecider get() {
        return create();
    }

    public StartupDeciderFactory(
            final Provider<ZenFeedLifecycleObserver> tabsStoreProvider,
            final Provider<TabPresenter> prefsProvider,
            final Provider<TabController2> sessionStateProvider,
            final Provider<TabController> tabsRouterProvider,
            final Provider<SessionController> launchStateProvider,
            final Provider<ActivationController> navigatorProvider,
            final Provider<TabListController> updateStateProvider,
            final Provider<OmnibarController> dispatcherProvider
    ) {
        // All eight null checks run only when assertions are enabled. Without them, a null
        // provider is kept and the first create() fails with a NullPointerException at that
        // provider.
        assert tabsStoreProvider != null;
        this.tabsStoreProvider = tabsStoreProvider;

        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;

        assert sessionStateProvider != null;
        this.sessionStateProvider = sessionStateProvider;

        assert tabsRouterProvider != null;
        this.tabsRouterProvider = tabsRouterProvider;

        assert launchStateProvider != null;
        this.launchStateProvider = launchStateProvider;

        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;

        assert updateStateProvider != null;
        this.updateStateProvider = updateStateProvider;

        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
    }

    public StartupDecider create() {
        // Java evaluates these arguments left to right, so the providers run in parameter order.
        // The decider, including its listener registration, is fully built before it is returned.
        return new StartupDecider(
                tabsStoreProvider.get(),
                prefsProvider.get(),
                sessionStateProvider.get(),
                tabsRouterProvider.get(),
                launchStateProvider.get(),
                navigatorProvider.get(),
                updateStateProvider.get(),
                dispatcherProvider.get()
        );
    }

    /**
     * This static overload hands the eight providers unchanged to a new factory and exposes it
     * only through the DelegateProvider interface.
     */
    public static DelegateProvider<StartupDecider> create(
            final Provider<ZenFeedLifecycleObserver> tabsStoreProvider,
            final Provider<TabPresenter> prefsProvider,
            final Provider<TabController2> sessionStateProvider,
            final Provider<TabController> tabsRouterProvider,
            final Provider<SessionController> launchStateProvider,
            final Provider<ActivationController> navigatorProvider,
            final Provider<TabListController> updateStateProvider,
            final Provider<OmnibarController> dispatcherProvider
    ) {
        return new StartupDeciderFactory(
                tabsStoreProvider,
                prefsProvider,
                sessionStateProvider,
                tabsRouterProvider,
                launchStateProvider,
                navigatorProvider,
                updateStateProvider,
                dispatcherProvider
        );
    }
}
