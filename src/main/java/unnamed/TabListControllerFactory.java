/*
 * Builds a new TabListController on each get() or create() from a TabListPresenter provider and an
 * ActivationController provider; the providers are asserted non-null only when assertions are
 * enabled. Each controller adds a listener to the presenter in its constructor, so each call adds
 * one more listener to whatever presenter the provider returns.
 */
package unnamed;

import javax.inject.Provider;

public final class TabListControllerFactory implements DelegateProvider<TabListController> {

    private final Provider<TabListPresenter> tabListProvider;

    private final Provider<ActivationController> analyticsProvider;

    public TabListControllerFactory(
            Provider<TabListPresenter> tabListProvider, Provider<ActivationController> analyticsProvider) {
        assert tabListProvider != null;
        this.tabListProvider = tabListProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public TabListController get() {
        return create();
    }

    public TabListController create() {
        return new TabListController(this.tabListProvider.get(), this.analyticsProvider.get());
    }

    public static DelegateProvider<TabListController> of(Provider<TabListPresenter> tabListProvider, Provider<ActivationController> analyticsProvider) {
        return new TabListControllerFactory(tabListProvider, analyticsProvider);
    }
}
