/*
 * Builds a new TabListenerImpl on every get() or create() from a TabController2 provider and an
 * ActivationController provider, reading both at call time. The constructor's null asserts run
 * only when assertions are enabled, and of() wraps the providers in a new factory.
 */
package unnamed;

import javax.inject.Provider;

public final class TabListenerFactory implements DelegateProvider<TabListenerImpl> {

    private final Provider<TabController2> tabManagerProvider;

    private final Provider<ActivationController> analyticsProvider;

    public TabListenerFactory(Provider<TabController2> tabManagerProvider, Provider<ActivationController> analyticsProvider) {
        assert tabManagerProvider != null;
        this.tabManagerProvider = tabManagerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public TabListenerImpl get() {
        return create();
    }

    public TabListenerImpl create() {
        return new TabListenerImpl(this.tabManagerProvider.get(), this.analyticsProvider.get());
    }

    public static DelegateProvider<TabListenerImpl> of(Provider<TabController2> tabManagerProvider, Provider<ActivationController> analyticsProvider) {
        return new TabListenerFactory(tabManagerProvider, analyticsProvider);
    }
}
