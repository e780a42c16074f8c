/*
 * Provider-backed factory for TabController2. It stores five providers; get or newInstance pulls a
 * value from each and calls the controller constructor, which registers the new controller with
 * the LifecycleRegistries it receives. Each call therefore creates and registers another
 * controller. create is a static shortcut for the constructor.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class TabControllerFactory2 implements DelegateProvider {
    private final Provider<Context> contextProvider;
    private final Provider<LifecycleRegistries> ioProvider;
    private final Provider<UrlResolver> searchResolverProvider;
    private final Provider<TabComponent> tabModelProvider;
    private final Provider<TabMetrics> metricsProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public TabControllerFactory2(
        Provider<Context> contextProvider,
          Provider<LifecycleRegistries> ioProvider,
          Provider<UrlResolver> searchResolverProvider,
          Provider<TabComponent> tabModelProvider,
          Provider<TabMetrics> metricsProvider ) {
      // These null checks are Java asserts and run only when assertions are enabled.
      assert contextProvider != null;
      this.contextProvider = contextProvider;
      assert ioProvider != null;
      this.ioProvider = ioProvider;
      assert searchResolverProvider != null;
      this.searchResolverProvider = searchResolverProvider;
      assert tabModelProvider != null;
      this.tabModelProvider = tabModelProvider;
      assert metricsProvider != null;
      this.metricsProvider = metricsProvider;
    }

    public TabController2 newInstance() {
      // The arguments must follow the constructor's order: context, lifecycle registries, URL
      // resolver, tab component, metrics.
      return new TabController2(contextProvider.get(), ioProvider.get(), searchResolverProvider.get(), tabModelProvider.get(), metricsProvider.get());
    }

    public static DelegateProvider<TabController2> create(
        Provider<Context> contextProvider,
          Provider<LifecycleRegistries> ioProvider,
          Provider<UrlResolver> searchResolverProvider,
          Provider<TabComponent> tabModelProvider,
          Provider<TabMetrics> metricsProvider) {
      return new TabControllerFactory2(contextProvider, ioProvider, searchResolverProvider, tabModelProvider, metricsProvider);
    }
}
