/*
 * Provides MenuPresenter instances to the injection setup through get, createMenuPresenter or the
 * static create.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class MenuPresenterFactory implements DelegateProvider {

  private final Provider<Activity> activityProvider;

  @Override
  public Object get() {
    return createMenuPresenter();
  }

  public MenuPresenterFactory(Provider<Activity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public MenuPresenter createMenuPresenter() {
    // Each call builds a new presenter, which looks up the menu layout in the Activity the
    // provider returns.
    return new MenuPresenter(activityProvider.get());
  }

  public static DelegateProvider<MenuPresenter> create(
      Provider<Activity> activityProvider) {
    return new MenuPresenterFactory(activityProvider);
  }
}
