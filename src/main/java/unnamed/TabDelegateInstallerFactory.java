/*
 * Provider-backed factory for TabDelegateInstaller. get and newInstance each pull the lifecycle
 * registries, tab component and tab controller from their providers and build a new installer,
 * which registers itself with the registries. create is a static shortcut for the constructor,
 * whose null checks are Java asserts active only with assertions enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class TabDelegateInstallerFactory implements DelegateProvider {
    private final Provider<LifecycleRegistries> ioProvider;
    private final Provider<TabComponent> tabModelProvider;
    private final Provider<TabController2> tabController;

    @Override
    public Object get() {
        return newInstance();
    }

    public TabDelegateInstallerFactory(Provider<LifecycleRegistries> ioProvider,
          Provider<TabComponent> tabModelProvider, Provider<TabController2> tabController) {
      assert ioProvider != null;
      this.ioProvider = ioProvider;
      assert tabModelProvider != null;
      this.tabModelProvider = tabModelProvider;
      assert tabController != null;
      this.tabController = tabController;
    }

    public TabDelegateInstaller newInstance() {
      return new TabDelegateInstaller(ioProvider.get(), tabModelProvider.get(), tabController.get());
    }

    public static DelegateProvider<TabDelegateInstaller> create(Provider<LifecycleRegistries> ioProvider,
          Provider<TabComponent> tabModelProvider, Provider<TabController2> tabController ) {
      return new TabDelegateInstallerFactory(ioProvider, tabModelProvider, tabController);
    }
}
