/*
 * Creates a new TabListPresenter on every get() or create() from four providers, reading each
 * provider at call time. The constructor's asserts reject null providers only when assertions are
 * enabled. Each new presenter looks up its ViewStub in the activity and hides it right away, so
 * create() needs an activity whose content view already holds the tab list stub.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class TabListPresenterFactory implements DelegateProvider<TabListPresenter> {

    private final Provider<Activity> activityProvider;

    /**
     * Supplies the component whose current TabModel the presenter rechecks on each show.
     */
    private final Provider<TabComponent> tabComponentProvider;

    private final Provider<TabListener> listenerProvider;

    private final Provider<TabItemSpec> itemSpecProvider;

    public TabListPresenterFactory(
            Provider<Activity> activityProvider, Provider<TabComponent> tabComponentProvider, Provider<TabListener> listenerProvider, Provider<TabItemSpec> itemSpecProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert tabComponentProvider != null;
        this.tabComponentProvider = tabComponentProvider;
        assert listenerProvider != null;
        this.listenerProvider = listenerProvider;
        assert itemSpecProvider != null;
        this.itemSpecProvider = itemSpecProvider;
    }

    @Override
    public TabListPresenter get() {
        return create();
    }

    public TabListPresenter create() {
        return new TabListPresenter(
                this.activityProvider.get(), this.tabComponentProvider.get(), this.listenerProvider.get(), this.itemSpecProvider.get());
    }

    public static DelegateProvider<TabListPresenter> of(Provider<Activity> activityProvider, Provider<TabComponent> tabComponentProvider, Provider<TabListener> listenerProvider, Provider<TabItemSpec> itemSpecProvider) {
        return new TabListPresenterFactory(activityProvider, tabComponentProvider, listenerProvider, itemSpecProvider);
    }
}
