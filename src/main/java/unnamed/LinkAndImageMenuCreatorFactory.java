/*
 * Creates LinkAndImageMenuCreator instances for injection from four providers, fetching one value
 * from each on every create call; get forwards to create, and the static of method wraps the
 * providers in a new factory.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class LinkAndImageMenuCreatorFactory implements DelegateProvider {
    private final Provider<Activity> activityProvider;
    private final Provider<TabController2> tabManagerProvider;
    private final Provider<PopupDelegate> menuDelegateProvider;
    private final Provider<DownloadHandler> navigatorProvider;

    @Override
    public Object get() {
        return create();
    }

    public LinkAndImageMenuCreatorFactory(
            Provider<Activity> activityProvider,
            Provider<TabController2> tabManagerProvider,
            Provider<PopupDelegate> menuDelegateProvider,
            Provider<DownloadHandler> navigatorProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and surfaces as a NullPointerException on the first create.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert tabManagerProvider != null;
        this.tabManagerProvider = tabManagerProvider;
        assert menuDelegateProvider != null;
        this.menuDelegateProvider = menuDelegateProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public LinkAndImageMenuCreator create() {
        // Providers are queried in parameter order: activity, tab controller, popup delegate, then
        // download handler.
        return new LinkAndImageMenuCreator(activityProvider.get(), tabManagerProvider.get(), menuDelegateProvider.get(), navigatorProvider.get());
    }

    public static DelegateProvider<LinkAndImageMenuCreator> of(
            Provider<Activity> activityProvider,
            Provider<TabController2> tabManagerProvider,
            Provider<PopupDelegate> menuDelegateProvider,
            Provider<DownloadHandler> navigatorProvider) {
        return new LinkAndImageMenuCreatorFactory(activityProvider, tabManagerProvider, menuDelegateProvider, navigatorProvider);
    }
}
