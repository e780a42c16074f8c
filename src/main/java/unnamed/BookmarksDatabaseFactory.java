/*
 * Factory that builds a new BookmarksDatabase from the Application given by its provider on each
 * call, passes it through Injectors.inject with the members injector, and returns the result. The
 * asserts reject null providers only when assertions are enabled; create is a shorthand for the
 * constructor.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

public final class BookmarksDatabaseFactory implements DelegateProvider {
  private final Consumer<BookmarksDatabase> membersInjector;
  private final Provider<Application> applicationProvider;

  @Override public Object get() { return createInstance(); }


  public BookmarksDatabaseFactory(Consumer<BookmarksDatabase> membersInjector, Provider<Application> applicationProvider) {
      assert membersInjector != null;
      this.membersInjector = membersInjector;
    assert applicationProvider != null;
      this.applicationProvider = applicationProvider;
  }

  public BookmarksDatabase createInstance() {
    return Injectors.inject(membersInjector, new BookmarksDatabase(applicationProvider.get()));
  }

  public static DelegateProvider<BookmarksDatabase> create(Consumer<BookmarksDatabase> membersInjector, Provider<Application> applicationProvider) {
    return new BookmarksDatabaseFactory(membersInjector, applicationProvider);
  }
}
