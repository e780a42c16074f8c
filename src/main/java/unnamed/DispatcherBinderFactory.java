/*
 * Each get() or create() builds a new DispatcherBinder. Because the binder calls addListener in
 * its constructor, every call repeats that registration on the controller the navigator provider
 * returns.
 */
package unnamed;

import javax.inject.Provider;

public final class DispatcherBinderFactory
        implements DelegateProvider<DispatcherBinder> {
    private final Provider<ActivationController> navigatorProvider;
    private final Provider<StateDispatcher> dispatcherProvider;

    @Override
    public DispatcherBinder get() {
        return create();
    }

    public DispatcherBinderFactory(
            final Provider<ActivationController> navigatorProvider,
            final Provider<StateDispatcher> dispatcherProvider
    ) {
        // These null checks run only with assertions enabled; otherwise a null provider fails with
        // a NullPointerException on the first create().
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;

        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
    }

    public DispatcherBinder create() {
        // The providers are called in argument order, navigator first and then dispatcher.
        return new DispatcherBinder(
                navigatorProvider.get(),
                dispatcherProvider.get()
        );
    }

    /**
     * This static overload wraps both providers in a new factory.
     */
    public static DelegateProvider<DispatcherBinder> create(
            final Provider<ActivationController> navigatorProvider,
            final Provider<StateDispatcher> dispatcherProvider
    ) {
        return new DispatcherBinderFactory(
                navigatorProvider,
                dispatcherProvider
        );
    }
}
