/*
 * Builds a TabController from three providers; each provider is asserted non-null only when
 * assertions are enabled. Every get() or create() call creates a new controller, and the
 * controller registers itself with the lifecycle registries in its constructor, so each call adds
 * another registration.
 */
package unnamed;

import javax.inject.Provider;

public final class TabControllerFactory implements DelegateProvider<TabController> {

    /**
     * Supplies the LifecycleRegistries that each new controller registers with.
     */
    private final Provider<LifecycleRegistries> activityProvider;

    private final Provider<TabController2> tabManagerProvider;

    private final Provider<ExitController> navigatorProvider;

    public TabControllerFactory(
            Provider<LifecycleRegistries> activityProvider, Provider<TabController2> tabManagerProvider, Provider<ExitController> navigatorProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert tabManagerProvider != null;
        this.tabManagerProvider = tabManagerProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public TabController get() {
        return create();
    }

    public TabController create() {
        return new TabController(
                this.activityProvider.get(), this.tabManagerProvider.get(), this.navigatorProvider.get());
    }

    public static DelegateProvider<TabController> of(Provider<LifecycleRegistries> activityProvider, Provider<TabController2> tabManagerProvider, Provider<ExitController> navigatorProvider) {
        return new TabControllerFactory(activityProvider, tabManagerProvider, navigatorProvider);
    }
}
