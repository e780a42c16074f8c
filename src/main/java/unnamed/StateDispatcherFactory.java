/*
 * Each get() or create() builds a StateDispatcher around the provided registry. It returns the
 * result of Injectors.inject applied to that dispatcher with the stored consumer.
 */
package unnamed;

import javax.inject.Provider;

public final class StateDispatcherFactory
        implements DelegateProvider<StateDispatcher> {
    private final Consumer<StateDispatcher> injector;
    private final Provider<StateListenerRegistry> listenersProvider;

    @Override
    public StateDispatcher get() {
        return create();
    }

    public StateDispatcherFactory(
            final Consumer<StateDispatcher> injector,
            final Provider<StateListenerRegistry> listenersProvider
    ) {
        // These null checks run only with assertions enabled; otherwise nulls are stored and fail
        // in create().
        assert injector != null;
        this.injector = injector;

        assert listenersProvider != null;
        this.listenersProvider = listenersProvider;
    }

    public StateDispatcher create() {
        // The registry provider runs, and the dispatcher is constructed, before Injectors.inject
        // receives it.
        return Injectors.inject(
                injector,
                new StateDispatcher(
                        listenersProvider.get()
                )
        );
    }

    /**
     * This static overload wraps both arguments in a new factory.
     */
    public static DelegateProvider<StateDispatcher> create(
            final Consumer<StateDispatcher> injector,
            final Provider<StateListenerRegistry> listenersProvider
    ) {
        return new StateDispatcherFactory(
                injector,
                listenersProvider
        );
    }
}
