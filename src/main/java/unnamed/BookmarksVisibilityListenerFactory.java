/*
 * Each get() or create() constructs a BookmarksVisibilityListener around the controller the
 * provider returns. It then returns what Injectors.inject gives back for that listener with the
 * stored consumer.
 */
package unnamed;

import javax.inject.Provider;

public final class BookmarksVisibilityListenerFactory
        implements DelegateProvider<BookmarksVisibilityListener> {
    private final Consumer<BookmarksVisibilityListener> injector;
    private final Provider<BookmarksController> bookmarksControllerProvider;

    @Override
    public BookmarksVisibilityListener get() {
        return create();
    }

    public BookmarksVisibilityListenerFactory(
            final Consumer<BookmarksVisibilityListener> injector,
            final Provider<BookmarksController> bookmarksControllerProvider
    ) {
        // These null checks run only with assertions enabled; otherwise null arguments are stored
        // and fail later, in create().
        assert injector != null;
        this.injector = injector;

        assert bookmarksControllerProvider != null;
        this.bookmarksControllerProvider = bookmarksControllerProvider;
    }

    public BookmarksVisibilityListener create() {
        // The listener is fully constructed, with its BookmarksController already fetched, before
        // Injectors.inject receives it.
        return Injectors.inject(
                injector,
                new BookmarksVisibilityListener(
                        bookmarksControllerProvider.get()
                )
        );
    }

    /**
     * This static overload wraps the consumer and the provider in a new factory behind the
     * DelegateProvider interface.
     */
    public static DelegateProvider<BookmarksVisibilityListener> create(
            final Consumer<BookmarksVisibilityListener> injector,
            final Provider<BookmarksController> bookmarksControllerProvider
    ) {
        return new BookmarksVisibilityListenerFactory(
                injector,
                bookmarksControllerProvider
        );
    }
}
