/*
 * Assembles a BookmarksPresenter from eight providers, reading each only when createInstance or
 * get is called, so every call yields a new presenter wired to whatever the providers return then.
 * The static create method just packages the providers into such a factory.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class BookmarksPresenterFactory implements DelegateProvider {
    private final Provider<Activity> activityProvider;
    private final Provider<LifecycleRegistries> registrarProvider;
    private final Provider<TabController2> navigatorProvider;
    private final Provider<BookmarksController> viewProvider;
    private final Provider<BookmarkManager> managerProvider;
    private final Provider<ActivationController> stateProvider;
    private final Provider<BookmarkListeners> observersProvider;
    private final Provider<DashboardManager> imageLoaderProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public BookmarksPresenterFactory(
            Provider<Activity> activityProvider,
            Provider<LifecycleRegistries> registrarProvider,
            Provider<TabController2> navigatorProvider,
            Provider<BookmarksController> viewProvider,
            Provider<BookmarkManager> managerProvider,
            Provider<ActivationController> stateProvider,
            Provider<BookmarkListeners> observersProvider,
            Provider<DashboardManager> imageLoaderProvider
    ) {
        // These null checks run only when Java assertions are enabled; with them off, a null
        // provider is kept and only surfaces as a NullPointerException when createInstance calls
        // it.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert registrarProvider != null;
        this.registrarProvider = registrarProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert stateProvider != null;
        this.stateProvider = stateProvider;
        assert observersProvider != null;
        this.observersProvider = observersProvider;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public BookmarksPresenter createInstance() {
        // Argument order matches the presenter's constructor. Each new presenter registers itself
        // with the lifecycle and adds listeners to the view and dashboard state while it is
        // constructed, so calling this more than once attaches several presenters to those objects
        // if the providers return the same ones.
        return new BookmarksPresenter(
                activityProvider.get(),
                registrarProvider.get(),
                navigatorProvider.get(),
                viewProvider.get(),
                managerProvider.get(),
                stateProvider.get(),
                observersProvider.get(),
                imageLoaderProvider.get());
    }

    public static DelegateProvider<BookmarksPresenter> create(
            Provider<Activity> activityProvider,
            Provider<LifecycleRegistries> registrarProvider,
            Provider<TabController2> navigatorProvider,
            Provider<BookmarksController> viewProvider,
            Provider<BookmarkManager> managerProvider,
            Provider<ActivationController> stateProvider,
            Provider<BookmarkListeners> observersProvider,
            Provider<DashboardManager> imageLoaderProvider
    ) {
        // Returns a new factory each call; nothing is cached here.
        return new BookmarksPresenterFactory(
                activityProvider,
                registrarProvider,
                navigatorProvider,
                viewProvider,
                managerProvider,
                stateProvider,
                observersProvider,
                imageLoaderProvider);
    }
}
