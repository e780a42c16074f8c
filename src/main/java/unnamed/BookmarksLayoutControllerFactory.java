/*
 * Each get() or create() builds a new BookmarksLayoutController from the current activity. It then
 * returns the result of Injectors.inject applied to that controller with the stored consumer,
 * rather than the bare instance.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class BookmarksLayoutControllerFactory
        implements DelegateProvider<BookmarksLayoutController> {
    private final Consumer<BookmarksLayoutController> singletonProvider;
    private final Provider<Activity> activityProvider;

    @Override
    public BookmarksLayoutController get() {
        return create();
    }

    public BookmarksLayoutControllerFactory(
            final Consumer<BookmarksLayoutController> singletonProvider,
            final Provider<Activity> activityProvider
    ) {
        // This is an assertion-only null check; with assertions off, a null consumer is stored as
        // is.
        assert singletonProvider != null;
        this.singletonProvider = singletonProvider;

        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public BookmarksLayoutController create() {
        // The argument is evaluated first, so the activity provider runs and the controller is
        // constructed before Injectors.inject receives it.
        return Injectors.inject(
                singletonProvider,
                new BookmarksLayoutController(
                        activityProvider.get()
                )
        );
    }

    /**
     * This static overload wraps both arguments in a new factory behind the DelegateProvider
     * interface.
     */
    public static DelegateProvider<BookmarksLayoutController> create(
            final Consumer<BookmarksLayoutController> singletonProvider,
            final Provider<Activity> activityProvider
    ) {
        return new BookmarksLayoutControllerFactory(
                singletonProvider,
                activityProvider
        );
    }
}
