package unnamed;

import javax.inject.Provider;

/**
 * Builds a new presenter on every get() and asks the provider for the model each time. The assert
 * runs only when assertions are enabled.
 */
public final class OmnibarLockPresenterFactory implements DelegateProvider<OmnibarLockPresenter> {
    private final Provider<OmniboxModel> modelProvider;

    public OmnibarLockPresenterFactory(Provider<OmniboxModel> modelProvider) {
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public OmnibarLockPresenter get() {
        return new OmnibarLockPresenter(modelProvider.get());
    }

    public static DelegateProvider<OmnibarLockPresenter> create(Provider<OmniboxModel> modelProvider) {
        return new OmnibarLockPresenterFactory(modelProvider);
    }
}
