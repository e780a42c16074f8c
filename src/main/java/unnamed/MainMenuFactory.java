/*
 * Provides MainMenu instances to the injection setup. Each creation asks all six item providers
 * for items and passes them to the MainMenu constructor. get, createMainMenu and the static create
 * all lead to this one path.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Builds a new MainMenu on each get from the item providers, then returns the result of Injectors.inject
 * applied with membersInjector.
 */
public final class MainMenuFactory implements DelegateProvider {

  private final Consumer<MainMenu> membersInjector;

  private final Provider<ExitMenuItem> exitItemProvider;

  private final Provider<NewTabMenuItem> newTabItemProvider;

  private final Provider<BookmarkMenuItem> bookmarkItemProvider;

  private final Provider<SettingsMenuItem> settingsItemProvider;

  private final Provider<ForwardMenuItem> forwardItemProvider;

  private final Provider<ShareMenuItem> downloadsItemProvider;

  @Override
  public Object get() {
    return createMainMenu();
  }

  public MainMenuFactory(
      Consumer<MainMenu> membersInjector,
      Provider<ExitMenuItem> exitItemProvider, 
      Provider<NewTabMenuItem> newTabItemProvider, 
      Provider<BookmarkMenuItem> bookmarkItemProvider, 
      Provider<SettingsMenuItem> settingsItemProvider, 
      Provider<ForwardMenuItem> forwardItemProvider, 
      Provider<ShareMenuItem> downloadsItemProvider) {
    // These are Java asserts, active only with assertions enabled. Otherwise a null provider shows
    // up as a NullPointerException when a menu is first created.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert exitItemProvider != null;
    this.exitItemProvider = exitItemProvider;
    assert newTabItemProvider != null;
    this.newTabItemProvider = newTabItemProvider;
    assert bookmarkItemProvider != null;
    this.bookmarkItemProvider = bookmarkItemProvider;
    assert settingsItemProvider != null;
    this.settingsItemProvider = settingsItemProvider;
    assert forwardItemProvider != null;
    this.forwardItemProvider = forwardItemProvider;
    assert downloadsItemProvider != null;
    this.downloadsItemProvider = downloadsItemProvider;
  }

  public MainMenu createMainMenu() {
    // Arguments follow the MainMenu constructor order, exit first. That is not the display order,
    // which MainMenu fixes itself. Whether a new menu gets new item instances depends on the item
    // providers.
    return Injectors.inject(
        membersInjector,
        new MainMenu(
            exitItemProvider.get(), 
            newTabItemProvider.get(), 
            bookmarkItemProvider.get(), 
            settingsItemProvider.get(), 
            forwardItemProvider.get(), 
            downloadsItemProvider.get()));
  }

  /**
   * Static entry point returning the factory typed as DelegateProvider of MainMenu. It adds
   * nothing beyond the constructor.
   */
  public static DelegateProvider<MainMenu> create(
      Consumer<MainMenu> membersInjector,
      Provider<ExitMenuItem> exitItemProvider, 
      Provider<NewTabMenuItem> newTabItemProvider, 
      Provider<BookmarkMenuItem> bookmarkItemProvider, 
      Provider<SettingsMenuItem> settingsItemProvider, 
      Provider<ForwardMenuItem> forwardItemProvider, 
      Provider<ShareMenuItem> downloadsItemProvider) {
    return new MainMenuFactory(
        membersInjector, 
        exitItemProvider, 
        newTabItemProvider, 
        bookmarkItemProvider, 
        settingsItemProvider, 
        forwardItemProvider, 
        downloadsItemProvider);
  }
}
