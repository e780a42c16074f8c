/*
 * Builds SystemUiController instances for injection. Each get reads the current Activity from its
 * Provider and returns a new controller bound to that activity's window.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class SystemUiControllerProvider implements DelegateProvider<SystemUiController> {
  private final Provider<Activity> activity;

  @Override
  public SystemUiController get() {
    return newInstance();
  }

  public SystemUiControllerProvider(Provider<Activity> activity) {
    // Enforced only when assertions are on.
    assert activity != null;
    this.activity = activity;
  }

  public SystemUiController newInstance() {
    return new SystemUiController(activity.get());
  }

  public static DelegateProvider<SystemUiController> create(Provider<Activity> activity) {
    return new SystemUiControllerProvider(activity);
  }
}
