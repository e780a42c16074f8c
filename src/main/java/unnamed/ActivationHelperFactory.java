/*
 * Each call to get() or to the instance create() builds a new IntentFilterChecker around whatever
 * the stored provider returns at that moment, and the factory itself caches nothing.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Provider that builds IntentFilterChecker objects from an ActivationController provider.
 */
public final class ActivationHelperFactory
        implements DelegateProvider<IntentFilterChecker> {
    private final Provider<ActivationController> activationControllerProvider;

    @Override
    public IntentFilterChecker get() {
        return create();
    }

    public ActivationHelperFactory(final Provider<ActivationController> activationControllerProvider) {
        // This null check runs only when assertions are enabled; without them a null provider is
        // stored and fails with a NullPointerException on the first create().
        assert activationControllerProvider != null;
        this.activationControllerProvider = activationControllerProvider;
    }

    public IntentFilterChecker create() {
        return new IntentFilterChecker(
                activationControllerProvider.get()
        );
    }

    /**
     * This static overload shares the name create but only wraps the provider in a new factory
     * behind the DelegateProvider interface.
     */
    public static DelegateProvider<IntentFilterChecker> create(
            final Provider<ActivationController> activationControllerProvider
    ) {
        return new ActivationHelperFactory(
                activationControllerProvider
        );
    }
}
