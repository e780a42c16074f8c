package unnamed;

import javax.inject.Provider;

/**
 * Provider that builds ActivationHelper objects from an ActivationController provider.
 */
public final class ActivationHelperFactory
        implements DelegateProvider<ActivationHelper> {
    private final Provider<ActivationController> activationControllerProvider;

    @Override
    public ActivationHelper get() {
        return create();
    }

    public ActivationHelperFactory(final Provider<ActivationController> activationControllerProvider) {
        assert activationControllerProvider != null;
        this.activationControllerProvider = activationControllerProvider;
    }

    /**
     * Each call builds a new helper and asks the provider again, so nothing is cached here.
     */
    public ActivationHelper create() {
        return new ActivationHelper(
                activationControllerProvider.get()
        );
    }

    /**
     * Static entry point. It returns the factory itself as the provider.
     */
    public static DelegateProvider<ActivationHelper> create(
            final Provider<ActivationController> activationControllerProvider
    ) {
        return new ActivationHelperFactory(
                activationControllerProvider
        );
    }
}
