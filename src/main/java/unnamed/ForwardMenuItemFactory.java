package unnamed;

import javax.inject.Provider;

/**
 * Builds a new ForwardMenuItem on each get from its providers, then returns the result of aet.a
 * applied with membersInjector.
 */
public final class ForwardMenuItemFactory implements aes {

  private final aep<ForwardMenuItem> membersInjector;

  private final Provider<MenuItemFactory> menuItemFactoryProvider;

  private final Provider<TabPresenter> forwardHandlerProvider;

  @Override
  public Object get() {
    return createForwardMenuItem();
  }

  public ForwardMenuItemFactory(
      aep<ForwardMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<TabPresenter> forwardHandlerProvider) {
    // These checks run only when assertions are enabled. Without them, a null provider fails
    // later, at get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert menuItemFactoryProvider != null;
    this.menuItemFactoryProvider = menuItemFactoryProvider;
    assert forwardHandlerProvider != null;
    this.forwardHandlerProvider = forwardHandlerProvider;
  }

  public ForwardMenuItem createForwardMenuItem() {
    return aet.a(
        membersInjector,
        new ForwardMenuItem(menuItemFactoryProvider.get(), forwardHandlerProvider.get()));
  }

  public static aes<ForwardMenuItem> create(
      aep<ForwardMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<TabPresenter> forwardHandlerProvider) {
    return new ForwardMenuItemFactory(
        membersInjector, 
        menuItemFactoryProvider, 
        forwardHandlerProvider);
  }
}
