/*
 * Provides MenuItemFactory instances to the injection setup through get, createMenuItemFactory or
 * the static create.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class MenuItemFactoryFactory implements DelegateProvider {

  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return createMenuItemFactory();
  }

  public MenuItemFactoryFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public MenuItemFactory createMenuItemFactory() {
    // Each call builds a new MenuItemFactory with whatever Context the provider returns at that
    // moment.
    return new MenuItemFactory(contextProvider.get());
  }

  public static DelegateProvider<MenuItemFactory> create(
      Provider<Context> contextProvider) {
    return new MenuItemFactoryFactory(contextProvider);
  }
}
