/*
 * Supplies TabStateManager instances by pulling an Application and a TabResolver from their
 * providers on each get(), so every call builds a new manager.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

/**
 * A factory for creating TabStateManager instances.
 */
public final class TabStateManagerFactory implements DelegateProvider<TabStateManager> {
  private final Provider<Application> applicationProvider;
  private final Provider<TabResolver> persistenceProvider;

  public TabStateManagerFactory(
      Provider<Application> applicationProvider, Provider<TabResolver> persistenceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null providers are stored
    // unchecked.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public TabStateManager get() {
    return new TabStateManager(applicationProvider.get(), persistenceProvider.get());
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static DelegateProvider<TabStateManager> create(
      Provider<Application> applicationProvider, Provider<TabResolver> persistenceProvider) {
    return new TabStateManagerFactory(applicationProvider, persistenceProvider);
  }
}
