/*
 * Provides ForwardMenuItem instances to the injection setup. get and createForwardMenuItem share
 * one construction path, and the static create returns a new factory typed as DelegateProvider.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Builds a new ForwardMenuItem on each get from its providers, then returns the result of Injectors.inject
 * applied with membersInjector.
 */
public final class ForwardMenuItemFactory implements DelegateProvider {

  private final Consumer<ForwardMenuItem> membersInjector;

  private final Provider<MenuItemFactory> menuItemFactoryProvider;

  private final Provider<TabPresenter> forwardHandlerProvider;

  @Override
  public Object get() {
    return createForwardMenuItem();
  }

  public ForwardMenuItemFactory(
      Consumer<ForwardMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<TabPresenter> forwardHandlerProvider) {
    // These are Java asserts, active only with assertions enabled. Otherwise a null provider shows
    // up as a NullPointerException at the first item creation.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert menuItemFactoryProvider != null;
    this.menuItemFactoryProvider = menuItemFactoryProvider;
    assert forwardHandlerProvider != null;
    this.forwardHandlerProvider = forwardHandlerProvider;
  }

  public ForwardMenuItem createForwardMenuItem() {
    // The MenuItemFactory and TabPresenter providers are read on every call, so whether
    // dependencies are shared between items is up to them.
    return Injectors.inject(
        membersInjector,
        new ForwardMenuItem(menuItemFactoryProvider.get(), forwardHandlerProvider.get()));
  }

  public static DelegateProvider<ForwardMenuItem> create(
      Consumer<ForwardMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<TabPresenter> forwardHandlerProvider) {
    return new ForwardMenuItemFactory(
        membersInjector, 
        menuItemFactoryProvider, 
        forwardHandlerProvider);
  }
}
