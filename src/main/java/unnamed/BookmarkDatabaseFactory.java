/*
 * Creates a new BookmarkDatabase on each get or createInstance call from the helper and bookmark
 * source its providers supply; the static create method returns such a factory.
 */
package unnamed;

import javax.inject.Provider;

public final class BookmarkDatabaseFactory implements DelegateProvider {
    private final Provider<BookmarksDatabase> dbHelperProvider;
    private final Provider<BookmarkProvider> sourceProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public BookmarkDatabaseFactory(
            Provider<BookmarksDatabase> dbHelperProvider,
            Provider<BookmarkProvider> sourceProvider
    ) {
        // Enforced only when assertions are enabled; otherwise a null provider is stored and fails
        // when createInstance calls it.
        assert dbHelperProvider != null;
        this.dbHelperProvider = dbHelperProvider;
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
    }

    public BookmarkDatabase createInstance() {
        // Each call constructs a new object, which also registers a fresh create callback on the
        // helper it receives.
        return new BookmarkDatabase(
                dbHelperProvider.get(), sourceProvider.get());
    }

    public static DelegateProvider<BookmarkDatabase> create(
            Provider<BookmarksDatabase> dbHelperProvider,
            Provider<BookmarkProvider> sourceProvider
    ) {
        return new BookmarkDatabaseFactory(dbHelperProvider, sourceProvider);
    }
}
