/*
 * Provides NewTabMenuItem instances to the injection setup. get and createNewTabMenuItem share one
 * construction path, and the static create returns a new factory typed as DelegateProvider.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Builds a new NewTabMenuItem on each get from its three providers, then returns the result of
 * Injectors.inject applied with membersInjector.
 */
public final class NewTabMenuItemFactory implements DelegateProvider {

  private final Consumer<NewTabMenuItem> membersInjector;

  private final Provider<MenuItemFactory> menuItemFactoryProvider;

  private final Provider<ZenFeedLifecycleObserver> newTabHelperProvider;

  private final Provider<ActivationController> tabsControllerProvider;

  @Override
  public Object get() {
    return createNewTabMenuItem();
  }

  public NewTabMenuItemFactory(
      Consumer<NewTabMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<ZenFeedLifecycleObserver> newTabHelperProvider, 
      Provider<ActivationController> tabsControllerProvider) {
    // These are Java asserts, active only with assertions enabled. Otherwise a null provider shows
    // up as a NullPointerException at the first item creation.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert menuItemFactoryProvider != null;
    this.menuItemFactoryProvider = menuItemFactoryProvider;
    assert newTabHelperProvider != null;
    this.newTabHelperProvider = newTabHelperProvider;
    assert tabsControllerProvider != null;
    this.tabsControllerProvider = tabsControllerProvider;
  }

  public NewTabMenuItem createNewTabMenuItem() {
    // All three providers are read on every call, so whether dependencies are shared between items
    // is up to them.
    return Injectors.inject(
        membersInjector,
        new NewTabMenuItem(
            menuItemFactoryProvider.get(), 
            newTabHelperProvider.get(), 
            tabsControllerProvider.get()));
  }

  /**
   * Static entry point that adds nothing beyond the constructor.
   */
  public static DelegateProvider<NewTabMenuItem> create(
      Consumer<NewTabMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<ZenFeedLifecycleObserver> newTabHelperProvider, 
      Provider<ActivationController> tabsControllerProvider) {
    return new NewTabMenuItemFactory(
        membersInjector, 
        menuItemFactoryProvider, 
        newTabHelperProvider, 
        tabsControllerProvider);
  }
}
