/*
 * Provider-backed factory that builds OmniboxVisibilityController on demand. The constructor
 * stores four providers. Each get or newInstance call pulls a value from every provider and passes
 * them to the controller constructor, so every call yields a new controller subscribed to the
 * keyboard watcher. create is a static shortcut for the constructor.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class OmniboxVisibilityControllerFactory implements DelegateProvider {
    private final Provider<KeyboardWatcher> toolbarHeightSourceProvider;
    private final Provider<OmnipanelView> omniboxViewProvider;
    private final Provider<TabContainerView2> tabContainerProvider;
    private final Provider<Activity> activityProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public OmniboxVisibilityControllerFactory(Provider<KeyboardWatcher> toolbarHeightSourceProvider,
            Provider<OmnipanelView> omniboxViewProvider, Provider<TabContainerView2> tabContainerProvider,
            Provider<Activity> activityProvider) {
      // These null checks are Java asserts and run only when assertions are enabled. Otherwise a
      // null provider is stored and only fails later, in newInstance.
      assert toolbarHeightSourceProvider != null;
      this.toolbarHeightSourceProvider = toolbarHeightSourceProvider;
      assert omniboxViewProvider != null;
      this.omniboxViewProvider = omniboxViewProvider;
      assert tabContainerProvider != null;
      this.tabContainerProvider = tabContainerProvider;
      assert activityProvider != null;
      this.activityProvider = activityProvider;
    }

    /**
     * The argument order must match the controller constructor: keyboard watcher, omnipanel, tab
     * container, activity.
     */
    public OmniboxVisibilityController newInstance() {
      return new OmniboxVisibilityController(toolbarHeightSourceProvider.get(),
          omniboxViewProvider.get(), tabContainerProvider.get(), activityProvider.get());
    }

    public static DelegateProvider<OmniboxVisibilityController> create(
        Provider<KeyboardWatcher> toolbarHeightSourceProvider,
        Provider<OmnipanelView> omniboxViewProvider,
          Provider<TabContainerView2> tabContainerProvider,
          Provider<Activity> activityProvider) {
      return new OmniboxVisibilityControllerFactory(toolbarHeightSourceProvider, omniboxViewProvider, tabContainerProvider, activityProvider);
    }
}
