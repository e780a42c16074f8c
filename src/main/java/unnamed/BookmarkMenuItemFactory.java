/*
 * Provides BookmarkMenuItem instances to the injection setup. get, createBookmarkMenuItem and the
 * static create all lead to the same construction path. The Context, MenuItemFactory and
 * BookmarkManager providers are queried when an item is created, not when the factory is built.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a new BookmarkMenuItem on each get from the three providers, then returns the result of
 * Injectors.inject applied with membersInjector.
 */
public final class BookmarkMenuItemFactory implements DelegateProvider {

  private final Consumer<BookmarkMenuItem> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<MenuItemFactory> menuItemFactoryProvider;

  private final Provider<BookmarkManager> bookmarksProvider;

  @Override
  public Object get() {
    return createBookmarkMenuItem();
  }

  public BookmarkMenuItemFactory(
      Consumer<BookmarkMenuItem> membersInjector,
      Provider<Context> contextProvider, 
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<BookmarkManager> bookmarksProvider) {
    // These checks are Java asserts, so they run only with assertions enabled. Otherwise a null
    // provider first shows up as a NullPointerException when an item is created.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert menuItemFactoryProvider != null;
    this.menuItemFactoryProvider = menuItemFactoryProvider;
    assert bookmarksProvider != null;
    this.bookmarksProvider = bookmarksProvider;
  }

  public BookmarkMenuItem createBookmarkMenuItem() {
    return Injectors.inject(
        membersInjector,
        new BookmarkMenuItem(contextProvider.get(), menuItemFactoryProvider.get(), bookmarksProvider.get()));
  }

  /**
   * Static entry point that returns the factory typed as DelegateProvider of BookmarkMenuItem. It
   * adds nothing beyond the constructor.
   */
  public static DelegateProvider<BookmarkMenuItem> create(
      Consumer<BookmarkMenuItem> membersInjector,
      Provider<Context> contextProvider, 
      Provider<MenuItemFactory> menuItemFactoryProvider, 
      Provider<BookmarkManager> bookmarksProvider) {
    return new BookmarkMenuItemFactory(
        membersInjector, 
        contextProvider, 
        menuItemFactoryProvider, 
        bookmarksProvider);
  }
}
