/*
 * Each get() or create() constructs a ChromeVisibilityListener from the provided ChromeController.
 * It returns the result of Injectors.inject applied to that listener with the stored consumer.
 */
package unnamed;

import javax.inject.Provider;

public final class ChromeVisibilityListenerFactory
        implements DelegateProvider<ChromeVisibilityListener> {
    private final Consumer<ChromeVisibilityListener> injector;
    private final Provider<ChromeController> chromeProvider;

    @Override
    public ChromeVisibilityListener get() {
        return create();
    }

    public ChromeVisibilityListenerFactory(
            final Consumer<ChromeVisibilityListener> injector,
            final Provider<ChromeController> chromeProvider
    ) {
        // These null checks run only when assertions are enabled; otherwise nulls are stored and
        // fail in create().
        assert injector != null;
        this.injector = injector;

        assert chromeProvider != null;
        this.chromeProvider = chromeProvider;
    }

    public ChromeVisibilityListener create() {
        return Injectors.inject(
                injector,
                new ChromeVisibilityListener(
                        chromeProvider.get()
                )
        );
    }

    /**
     * This static overload only wraps the consumer and the provider in a new factory, typed as
     * DelegateProvider.
     */
    public static DelegateProvider<ChromeVisibilityListener> create(
            final Consumer<ChromeVisibilityListener> injector,
            final Provider<ChromeController> chromeProvider
    ) {
        return new ChromeVisibilityListenerFactory(
                injector,
                chromeProvider
        );
    }
}
