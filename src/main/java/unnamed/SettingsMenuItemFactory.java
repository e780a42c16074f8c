/*
 * Builds SettingsMenuItem instances. create() takes a MenuItemFactory and an Activity from the
 * providers, constructs the item, then passes it with the members injector to Injectors.inject and
 * returns the result. get() returns the same through the raw DelegateProvider type, and
 * newFactory() wraps the constructor.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

/**
 * Factory class that produces SettingsMenuItem instances.
 */
public final class SettingsMenuItemFactory implements DelegateProvider {
  private final Consumer<SettingsMenuItem> membersInjector;

  private final Provider<MenuItemFactory> menuFactory;

  private final Provider<Activity> activityProvider;

  @Override
  public Object get() {
    return create();
  }

  public SettingsMenuItemFactory(
      Consumer<SettingsMenuItem> membersInjector,
      Provider<MenuItemFactory> menuFactory,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert menuFactory != null;
    this.menuFactory = menuFactory;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public SettingsMenuItem create() {
    // The item is fully constructed before inject runs, so whatever membersInjector does with it
    // cannot be relied on inside the SettingsMenuItem constructor.
    return Injectors.<SettingsMenuItem>inject(
        membersInjector,
        new SettingsMenuItem(
            menuFactory.get(),
            activityProvider.get()
        )
    );
  }

  public static DelegateProvider<SettingsMenuItem> newFactory(
      Consumer<SettingsMenuItem> membersInjector,
      Provider<MenuItemFactory> menuFactory,
      Provider<Activity> activityProvider) {
    return new SettingsMenuItemFactory(membersInjector, menuFactory, activityProvider);
  }
}
