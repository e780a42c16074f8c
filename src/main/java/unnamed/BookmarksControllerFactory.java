/*
 * Builds a new BookmarksController on each get() or create(), calling each of the three providers
 * once per build. The controller's constructor sets up the RecyclerView and hides the view, so
 * each call repeats that setup on the view reached through the layout controller the provider
 * returns.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class BookmarksControllerFactory
        implements DelegateProvider<BookmarksController> {
    private final Provider<Activity> activityProvider;
    private final Provider<BookmarksLayoutController> layoutControllerProvider;
    private final Provider<ImageLoader> navigatorProvider;

    @Override
    public BookmarksController get() {
        return create();
    }

    public BookmarksControllerFactory(
            final Provider<Activity> activityProvider,
            final Provider<BookmarksLayoutController> layoutControllerProvider,
            final Provider<ImageLoader> navigatorProvider
    ) {
        // These null checks run only with assertions enabled; otherwise a null provider is kept
        // and fails with a NullPointerException on the first create().
        assert activityProvider != null;
        this.activityProvider = activityProvider;

        assert layoutControllerProvider != null;
        this.layoutControllerProvider = layoutControllerProvider;

        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public BookmarksController create() {
        // Java evaluates arguments left to right, so the providers are called in the order
        // activity, layout controller, navigator.
        return new BookmarksController(
                activityProvider.get(),
                layoutControllerProvider.get(),
                navigatorProvider.get()
        );
    }

    /**
     * This static overload only wraps the three providers in a new factory.
     */
    public static DelegateProvider<BookmarksController> create(
            final Provider<Activity> activityProvider,
            final Provider<BookmarksLayoutController> layoutControllerProvider,
            final Provider<ImageLoader> navigatorProvider
    ) {
        return new BookmarksControllerFactory(
                activityProvider,
                layoutControllerProvider,
                navigatorProvider
        );
    }
}
