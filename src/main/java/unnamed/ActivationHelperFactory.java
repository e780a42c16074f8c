package unnamed;

import javax.inject.Provider;

/**
 * Provider that builds ActionModeController objects from an ActivationController provider.
 */
public final class ActivationHelperFactory
        implements DelegateProvider<ActionModeController> {
    private final Provider<ActivationController> activationControllerProvider;

    @Override
    public ActionModeController get() {
        return create();
    }

    public ActivationHelperFactory(final Provider<ActivationController> activationControllerProvider) {
        assert activationControllerProvider != null;
        this.activationControllerProvider = activationControllerProvider;
    }

    /**
     * Each call builds a new helper and asks the provider again, so nothing is cached here.
     */
    public ActionModeController create() {
        return new ActionModeController(
                activationControllerProvider.get()
        );
    }

    /**
     * Static entry point. It returns the factory itself as the provider.
     */
    public static DelegateProvider<ActionModeController> create(
            final Provider<ActivationController> activationControllerProvider
    ) {
        return new ActivationHelperFactory(
                activationControllerProvider
        );
    }
}
