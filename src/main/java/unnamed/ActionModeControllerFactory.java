/*
 * Builds ActionModeController instances for injection, pulling an ActivationController from the
 * wrapped provider on every create call; get forwards to create, and ofProvider wraps a provider
 * in a new factory.
 */
package unnamed;

import javax.inject.Provider;

public final class ActionModeControllerFactory implements DelegateProvider {
    private final Provider<ActivationController> controllerProvider;

    @Override
    public Object get() {
        return create();
    }

    public ActionModeControllerFactory(
            Provider<ActivationController> controllerProvider) {
        assert controllerProvider != null;
        this.controllerProvider = controllerProvider;
    }

    public ActionModeController create() {
        // Each new controller calls addStartListener in its constructor, so every create call
        // registers one more start listener.
        return new ActionModeController(controllerProvider.get());
    }

    public static DelegateProvider<ActionModeController> ofProvider(
            Provider<ActivationController> controllerProvider) {
        return new ActionModeControllerFactory(controllerProvider);
    }
}
