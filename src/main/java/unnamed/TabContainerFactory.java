/*
 * Builds TabContainerView2 instances for injection. newInstance constructs the view from the
 * current Activity, hands it with the members injector to Injectors.inject, and returns that
 * result. get delegates to newInstance, so each call yields a new view; create is a static
 * shortcut for the constructor.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class TabContainerFactory implements DelegateProvider {
    private final Consumer<TabContainerView2> tabContainerMembersInjector;
    private final Provider<Activity> activityProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public TabContainerFactory(Consumer<TabContainerView2> tabContainerMembersInjector,
                                 Provider<Activity> activityProvider) {
      // These null checks are Java asserts and are skipped when assertions are disabled.
      assert tabContainerMembersInjector != null;
      this.tabContainerMembersInjector = tabContainerMembersInjector;
      assert activityProvider != null;
      this.activityProvider = activityProvider;
    }

    public TabContainerView2 newInstance() {
      return Injectors.inject(tabContainerMembersInjector, new TabContainerView2(activityProvider.get()));
    }

    public static DelegateProvider<TabContainerView2> create(
        Consumer<TabContainerView2> tabContainerMembersInjector, Provider<Activity> activityProvider) {
      return new TabContainerFactory(tabContainerMembersInjector, activityProvider);
    }
}
