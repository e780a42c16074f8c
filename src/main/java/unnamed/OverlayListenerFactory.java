/*
 * Each get() or create() constructs an OverlayListener around the provided OmnibarRootController.
 * It returns the result of Injectors.inject applied to that listener with the stored consumer.
 */
package unnamed;

import javax.inject.Provider;

public final class OverlayListenerFactory
        implements DelegateProvider<OverlayListener> {
    private final Consumer<OverlayListener> injector;
    private final Provider<OmnibarRootController> overlayProvider;

    @Override
    public OverlayListener get() {
        return create();
    }

    public OverlayListenerFactory(
            final Consumer<OverlayListener> injector,
            final Provider<OmnibarRootController> overlayProvider
    ) {
        // These null checks run only when assertions are enabled; otherwise nulls are stored and
        // fail in create().
        assert injector != null;
        this.injector = injector;

        assert overlayProvider != null;
        this.overlayProvider = overlayProvider;
    }

    public OverlayListener create() {
        return Injectors.inject(
                injector,
                new OverlayListener(
                        overlayProvider.get()
                )
        );
    }

    /**
     * This static overload only wraps the consumer and the provider in a new factory.
     */
    public static DelegateProvider<OverlayListener> create(
            final Consumer<OverlayListener> injector,
            final Provider<OmnibarRootController> overlayProvider
    ) {
        return new OverlayListenerFactory(
                injector,
                overlayProvider
        );
    }
}
