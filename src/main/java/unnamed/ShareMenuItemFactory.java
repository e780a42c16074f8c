/*
 * Builds ShareMenuItem instances. create() takes a MenuItemFactory and an Activity from the
 * providers, constructs the item, then passes it with the members injector to Injectors.inject and
 * returns the result. get() returns the same through the raw DelegateProvider type, and
 * newFactory() wraps the constructor.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

/**
 * Factory class that produces ShareMenuItem instances.
 */
public final class ShareMenuItemFactory implements DelegateProvider {
  private final Consumer<ShareMenuItem> membersInjector;

  private final Provider<MenuItemFactory> menuFactory;

  private final Provider<Activity> activityProvider;

  @Override
  public Object get() {
    return create();
  }

  public ShareMenuItemFactory(
      Consumer<ShareMenuItem> membersInjector,
      Provider<MenuItemFactory> menuFactory,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert menuFactory != null;
    this.menuFactory = menuFactory;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public ShareMenuItem create() {
    // The constructor runs first and already reads the share title from the activity's resources,
    // so the Activity from the provider must be usable at that point.
    return Injectors.<ShareMenuItem>inject(
        membersInjector,
        new ShareMenuItem(
            menuFactory.get(),
            activityProvider.get()
        )
    );
  }

  public static DelegateProvider<ShareMenuItem> newFactory(
      Consumer<ShareMenuItem> membersInjector,
      Provider<MenuItemFactory> menuFactory,
      Provider<Activity> activityProvider) {
    return new ShareMenuItemFactory(membersInjector, menuFactory, activityProvider);
  }
}
