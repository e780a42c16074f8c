/*
 * Provider-backed factory for TabModelManager. get and newInstance build a new manager from the
 * lifecycle registries, SessionService and TabFactory providers, and the manager registers itself
 * with the registries in its constructor, so each call creates another registered manager. create
 * is a static shortcut, and the constructor's null checks are Java asserts active only with
 * assertions enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class TabModelManagerFactory implements DelegateProvider {
    private final Provider<LifecycleRegistries> ioProvider;
    private final Provider<SessionService> tabModelManagerProvider;
    private final Provider<TabFactory> tabFactoryProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public TabModelManagerFactory(Provider<LifecycleRegistries> ioProvider,
          Provider<SessionService> tabModelManagerProvider,
          Provider<TabFactory> tabFactoryProvider) {
      assert ioProvider != null;
      this.ioProvider = ioProvider;
      assert tabModelManagerProvider != null;
      this.tabModelManagerProvider = tabModelManagerProvider;
      assert tabFactoryProvider != null;
      this.tabFactoryProvider = tabFactoryProvider;
    }

    public TabModelManager newInstance() {
      return new TabModelManager(ioProvider.get(), tabModelManagerProvider.get(), tabFactoryProvider.get());
    }

    public static DelegateProvider<TabModelManager> create(Provider<LifecycleRegistries> ioProvider,
          Provider<SessionService> tabModelManagerProvider,
          Provider<TabFactory> tabFactoryProvider) {
      return new TabModelManagerFactory(ioProvider, tabModelManagerProvider, tabFactoryProvider);
    }
}
