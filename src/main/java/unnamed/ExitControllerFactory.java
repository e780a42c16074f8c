/*
 * Builds a new ExitController on each get() or create(). It pulls the activity, registries, tab
 * controller and activation controller from their providers, in that order. The controller
 * registers itself with the registries inside its constructor, so each call also performs that
 * registration.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class ExitControllerFactory
        implements DelegateProvider<ExitController> {
    private final Provider<Activity> activityProvider;
    private final Provider<LifecycleRegistries> registriesProvider;
    private final Provider<TabController2> sessionProvider;
    private final Provider<ActivationController> navigatorProvider;

    @Override
    public ExitController get() {
        return create();
    }

    public ExitControllerFactory(
            final Provider<Activity> activityProvider,
            final Provider<LifecycleRegistries> registriesProvider,
            final Provider<TabController2> sessionProvider,
            final Provider<ActivationController> navigatorProvider
    ) {
        // These four null checks run only when assertions are enabled; otherwise a null provider
        // is stored and fails with a NullPointerException on the first create().
        assert activityProvider != null;
        this.activityProvider = activityProvider;

        assert registriesProvider != null;
        this.registriesProvider = registriesProvider;

        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;

        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public ExitController create() {
        // Java evaluates these arguments left to right, so the providers run in parameter order
        // and the registries instance exists before the controller registers with it.
        return new ExitController(
                activityProvider.get(),
                registriesProvider.get(),
                sessionProvider.get(),
                navigatorProvider.get()
        );
    }

    /**
     * This static overload passes the four providers unchanged to a new factory and returns it as
     * a DelegateProvider.
     */
    public static DelegateProvider<ExitController> create(
            final Provider<Activity> activityProvider,
            final Provider<LifecycleRegistries> registriesProvider,
            final Provider<TabController2> sessionProvider,
            final Provider<ActivationController> navigatorProvider
    ) {
        return new ExitControllerFactory(
                activityProvider,
                registriesProvider,
                sessionProvider,
                navigatorProvider
        );
    }
}
