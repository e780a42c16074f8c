/*
 * Builds a new SyncController on each get() or create(), calling the registries, tab controller,
 * tab manager and navigator providers once each, in that order. The controller's constructor
 * registers it with the registries and adds a start listener to the navigator. So every call
 * repeats both registrations on whatever instances the providers return.
 */
package unnamed;

import javax.inject.Provider;

public final class SyncControllerFactory
        implements DelegateProvider<SyncController> {
    private final Provider<LifecycleRegistries> registriesProvider;
    private final Provider<TabController2> sessionStateProvider;
    private final Provider<ZenFeedLifecycleObserver> tabManagerProvider;
    private final Provider<ActivationController> navigatorProvider;

    @Override
    public SyncController get() {
        return create();
    }

    public SyncControllerFactory(
            final Provider<LifecycleRegistries> registriesProvider,
            final Provider<TabController2> sessionStateProvider,
            final Provider<ZenFeedLifecycleObserver> tabManagerProvider,
            final Provider<ActivationController> navigatorProvider
    ) {
        // These null checks run only when assertions are enabled; otherwise a null provider is
        // stored and create() fails with a NullPointerException.
        assert registriesProvider != null;
        this.registriesProvider = registriesProvider;

        assert sessionStateProvider != null;
        this.sessionStateProvider = sessionStateProvider;

        assert tabManagerProvider != null;
        this.tabManagerProvider = tabManagerProvider;

        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public SyncController create() {
        // Java evaluates these arguments left to right, so each provider runs before the
        // constructor registers anything.
        return new SyncController(
                registriesProvider.get(),
                sessionStateProvider.get(),
                tabManagerProvider.get(),
                navigatorProvider.get()
        );
    }

    /**
     * This static overload passes the four providers unchanged to a new factory and returns it as
     * a DelegateProvider.
     */
    public static DelegateProvider<SyncController> create(
            final Provider<LifecycleRegistries> registriesProvider,
            final Provider<TabController2> sessionStateProvider,
            final Provider<ZenFeedLifecycleObserver> tabManagerProvider,
            final Provider<ActivationController> navigatorProvider
    ) {
        return new SyncControllerFactory(
                registriesProvider,
                sessionStateProvider,
                tabManagerProvider,
                navigatorProvider
        );
    }
}
