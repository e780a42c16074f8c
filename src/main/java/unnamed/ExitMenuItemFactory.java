/*
 * Provides ExitMenuItem instances to the injection setup. get and createExitMenuItem share one
 * construction path, and the static create returns a new factory typed as DelegateProvider.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Builds a new ExitMenuItem on each get from its providers, then returns the result of Injectors.inject
 * applied with membersInjector.
 */
public final class ExitMenuItemFactory implements DelegateProvider {

  private final Consumer<ExitMenuItem> membersInjector;

  private final Provider<MenuItemFactory> menuItemFactoryProvider;

  private final Provider<ExitController> exitHandlerProvider;

  @Override
  public Object get() {
    return createExitMenuItem();
  }

  public ExitMenuItemFactory(
      Consumer<ExitMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<ExitController> exitHandlerProvider) {
    // These are Java asserts, active only with assertions enabled. Otherwise a null provider shows
    // up as a NullPointerException at the first item creation.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert menuItemFactoryProvider != null;
    this.menuItemFactoryProvider = menuItemFactoryProvider;
    assert exitHandlerProvider != null;
    this.exitHandlerProvider = exitHandlerProvider;
  }

  public ExitMenuItem createExitMenuItem() {
    // Both providers are read on every call, so whether dependencies are shared between items is
    // up to those providers.
    return Injectors.inject(
        membersInjector,
        new ExitMenuItem(menuItemFactoryProvider.get(), exitHandlerProvider.get()));
  }

  public static DelegateProvider<ExitMenuItem> create(
      Consumer<ExitMenuItem> membersInjector,
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<ExitController> exitHandlerProvider) {
    return new ExitMenuItemFactory(
        membersInjector, 
        menuItemFactoryProvider, 
        exitHandlerProvider);
  }
}
