/*
 * Builds GestureCoordinator objects from three injected providers. Each create() or get() call
 * pulls a value from every provider and passes them to the constructor, so whether the
 * dependencies are shared depends on how those providers are scoped. The static create() wraps the
 * constructor; its asserts reject null providers only when Java assertions are enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class GestureCoordinatorFactory implements DelegateProvider {
  private final Provider<LifecycleRegistries> registryProvider;
  private final Provider<TabController2> tabManagerProvider;
  private final Provider<LinkAndImageMenuCreator> recognizerProvider;

  @Override
  public Object get() {
    return create();

  }

  public GestureCoordinatorFactory(Provider<LifecycleRegistries> registryProvider,
      Provider<TabController2> tabManagerProvider,
      Provider<LinkAndImageMenuCreator> recognizerProvider) {  assert registryProvider != null;
    this.registryProvider = registryProvider;
    assert tabManagerProvider != null;
    this.tabManagerProvider = tabManagerProvider;
    assert recognizerProvider != null;
    this.recognizerProvider = recognizerProvider;
  }

  public unnamed.GestureCoordinator create() {
    return new unnamed.GestureCoordinator(registryProvider.get(), tabManagerProvider.get(), recognizerProvider.get());

  }

  public static DelegateProvider<unnamed.GestureCoordinator> create(Provider<LifecycleRegistries> registryProvider, Provider<TabController2> tabManagerProvider, Provider<LinkAndImageMenuCreator> recognizerProvider) {
    return new GestureCoordinatorFactory(registryProvider, tabManagerProvider, recognizerProvider);
  }
}
