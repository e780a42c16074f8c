/*
 * Creates LinkMenuCreator instances for injection from three providers, fetching one value from
 * each on every create call; get forwards to create, and the static of method wraps the providers
 * in a new factory.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class LinkMenuCreatorFactory implements DelegateProvider {
    private final Provider<Activity> activityProvider;
    private final Provider<TabController2> tabManagerProvider;
    private final Provider<PopupDelegate> menuDelegateProvider;

    @Override
    public Object get() {
        return create();
    }

    public LinkMenuCreatorFactory(
            Provider<Activity> activityProvider,
            Provider<TabController2> tabManagerProvider,
            Provider<PopupDelegate> menuDelegateProvider) {
        // The null checks run only when assertions are enabled at runtime.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert tabManagerProvider != null;
        this.tabManagerProvider = tabManagerProvider;
        assert menuDelegateProvider != null;
        this.menuDelegateProvider = menuDelegateProvider;
    }

    public LinkMenuCreator create() {
        // Providers are read in order: activity, tab controller, popup delegate.
        return new LinkMenuCreator(activityProvider.get(), tabManagerProvider.get(), menuDelegateProvider.get());
    }

    public static DelegateProvider<LinkMenuCreator> of(
            Provider<Activity> activityProvider,
            Provider<TabController2> tabManagerProvider,
            Provider<PopupDelegate> menuDelegateProvider) {
        return new LinkMenuCreatorFactory(activityProvider, tabManagerProvider, menuDelegateProvider);
    }
}
