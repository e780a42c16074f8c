/*
 * Builds a new TabCountTextPresenter on each get call from the TabCounterModel the provider
 * returns at that moment; create wraps the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class TabCountTextPresenterFactory implements DelegateProvider<TabCountTextPresenter> {
    private final Provider<TabCounterModel> modelProvider;

    public TabCountTextPresenterFactory(Provider<TabCounterModel> modelProvider) {
        // This null check runs only when Java assertions are enabled.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public TabCountTextPresenter get() {
        return new TabCountTextPresenter(modelProvider.get());
    }

    public static DelegateProvider<TabCountTextPresenter> create(Provider<TabCounterModel> modelProvider) {
        return new TabCountTextPresenterFactory(modelProvider);
    }
}
