/*
 * Builds a new TabCountButtonPresenter on each get call from the OmniboxModel the provider returns
 * at that moment; create wraps the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class TabCountButtonPresenterFactory implements DelegateProvider<TabCountButtonPresenter> {
    private final Provider<OmniboxModel> modelProvider;

    public TabCountButtonPresenterFactory(Provider<OmniboxModel> modelProvider) {
        // This null check runs only when Java assertions are enabled.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public TabCountButtonPresenter get() {
        return new TabCountButtonPresenter(modelProvider.get());
    }

    public static DelegateProvider<TabCountButtonPresenter> create(Provider<OmniboxModel> modelProvider) {
        return new TabCountButtonPresenterFactory(modelProvider);
    }
}
