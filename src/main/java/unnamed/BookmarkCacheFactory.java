/*
 * Builds a new BookmarkCache on each get or createInstance call, taking the database and listener
 * registry from their providers at that moment. The static create method only wraps the two
 * providers in such a factory.
 */
package unnamed;

import javax.inject.Provider;

public final class BookmarkCacheFactory implements DelegateProvider {
    private final Provider<BookmarkDatabase> databaseProvider;
    private final Provider<BookmarkListeners> observersProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public BookmarkCacheFactory(
            Provider<BookmarkDatabase> databaseProvider,
            Provider<BookmarkListeners> observersProvider
    ) {
        // Checked only when Java assertions are enabled.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert observersProvider != null;
        this.observersProvider = observersProvider;
    }

    public BookmarkCache createInstance() {
        // Providers are read here, not in the constructor, so each new cache gets whatever they
        // supply at creation time.
        return new BookmarkCache(
                databaseProvider.get(), observersProvider.get());
    }

    public static DelegateProvider<BookmarkCache> create(
            Provider<BookmarkDatabase> databaseProvider,
            Provider<BookmarkListeners> observersProvider
    ) {
        return new BookmarkCacheFactory(databaseProvider, observersProvider);
    }
}
