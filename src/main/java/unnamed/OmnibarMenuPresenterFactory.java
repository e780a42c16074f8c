/*
 * Builds a new OmnibarMenuPresenter on each get call from the OmniboxModel the provider returns
 * then; create wraps the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class OmnibarMenuPresenterFactory implements DelegateProvider<OmnibarMenuPresenter> {
    private final Provider<OmniboxModel> modelProvider;

    public OmnibarMenuPresenterFactory(Provider<OmniboxModel> modelProvider) {
        // This check runs only when Java assertions are enabled.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public OmnibarMenuPresenter get() {
        return new OmnibarMenuPresenter(modelProvider.get());
    }

    public static DelegateProvider<OmnibarMenuPresenter> create(Provider<OmniboxModel> modelProvider) {
        return new OmnibarMenuPresenterFactory(modelProvider);
    }
}
