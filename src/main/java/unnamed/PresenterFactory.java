/*
 * Builds a SuggestPresenter from six injected providers. The constructor stores each provider
 * after asserting it is not null. Both get() and create() call get() on every provider at that
 * moment and pass the results into a new presenter, so each call yields a separate instance built
 * from whatever the providers return then. The static of() wraps the given providers in a new
 * factory.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class PresenterFactory implements DelegateProvider<SuggestPresenter> {

    private final Provider<Activity> activityProvider;

    private final Provider<LifecycleRegistries> lifecycleRegistriesProvider;

    private final Provider<OmnibarController> omnibarControllerProvider;

    private final Provider<PermissionHelper> permissionHelperProvider;

    private final Provider<UserUidProvider> uidProvider;

    private final Provider<ActivationController> activationControllerProvider;

    public PresenterFactory(
            Provider<Activity> activityProvider, Provider<LifecycleRegistries> lifecycleRegistriesProvider, Provider<OmnibarController> omnibarControllerProvider, Provider<PermissionHelper> permissionHelperProvider, Provider<UserUidProvider> uidProvider, Provider<ActivationController> activationControllerProvider) {
        // Java asserts run only when assertions are enabled. Otherwise a null provider is stored,
        // and create() throws a NullPointerException when it calls get() on it.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert lifecycleRegistriesProvider != null;
        this.lifecycleRegistriesProvider = lifecycleRegistriesProvider;
        assert omnibarControllerProvider != null;
        this.omnibarControllerProvider = omnibarControllerProvider;
        assert permissionHelperProvider != null;
        this.permissionHelperProvider = permissionHelperProvider;
        assert uidProvider != null;
        this.uidProvider = uidProvider;
        assert activationControllerProvider != null;
        this.activationControllerProvider = activationControllerProvider;
    }

    @Override
    public SuggestPresenter get() {
        return create();
    }

    public SuggestPresenter create() {
        // The providers are read in field order each time, and the values are passed positionally,
        // so this order must match the SuggestPresenter constructor's parameter order.
        return new SuggestPresenter(this.activityProvider.get(), this.lifecycleRegistriesProvider.get(), this.omnibarControllerProvider.get(), this.permissionHelperProvider.get(), this.uidProvider.get(), this.activationControllerProvider.get());
    }

    public static DelegateProvider<SuggestPresenter> of(Provider<Activity> activityProvider, Provider<LifecycleRegistries> lifecycleRegistriesProvider, Provider<OmnibarController> omnibarControllerProvider, Provider<PermissionHelper> permissionHelperProvider, Provider<UserUidProvider> uidProvider, Provider<ActivationController> activationControllerProvider) {
        return new PresenterFactory(activityProvider, lifecycleRegistriesProvider, omnibarControllerProvider, permissionHelperProvider, uidProvider, activationControllerProvider);
    }
}
