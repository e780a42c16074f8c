/*
 * Lets the injector build the activity's lifecycle-registered components by naming them as
 * constructor parameters, then passes only the registries to StartDispatcher.
 */
package unnamed;

import javax.inject.Inject;

/**
 * Takes every activity component that registers for a lifecycle event, so all of them exist and
 * are registered before StartDispatcher freezes the Startable list.
 */
public class StartDispatcherImpl extends StartDispatcher {

    /**
     * Only registries is used. Every other parameter is here just so the injector constructs it
     * first. A new component that registers for lifecycle events must be added to this list, or it
     * may not exist when the list is frozen.
     */
    @Inject
    public StartDispatcherImpl(LifecycleRegistries registries, FileChooserCallback fileChooserCallback,
            TouchController touchController, OmniboxVisibilityController omniboxVisibilityController,
            TabPresenter tabPresenter, TabContainerView tabContainerView,
            TabDelegateInstaller tabDelegateInstaller, StartupDecider startupDecider,
            ExitController exitController, TabController2 tabController2,
            OmniboxPresenter omniboxPresenter, BookmarksPresenter bookmarksPresenter,
            SessionController sessionController, TabListController tabListController,
            DispatcherBinder dispatcherBinder, ChromeController chromeController,
            WebViewLeakDetector webViewLeakDetector, GestureCoordinator gestureCoordinator,
            SuggestPresenter suggestPresenter, SyncController syncController,
            LicenseController licenseController, ScreenPresenter screenPresenter) {
        super(registries);
    }
}
