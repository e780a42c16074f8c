/*
 * Factory that builds a new TouchController on each call, taking the activity, activation
 * controller, content view, header controller, root layout controller and keyboard watcher from
 * their providers at that moment. Argument order matters: the content view and header controller
 * go to the constructor's contentView and headerView parameters, which become the bottom and top
 * views. The asserts reject null providers only when assertions are enabled, and create is a
 * shorthand for the constructor.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class TouchControllerFactory implements DelegateProvider {
  private final Provider<Activity> activityProvider;

  private final Provider<ActivationController> activationControllerProvider;

  private final Provider<OmnipanelView> contentViewProvider;

  private final Provider<BookmarksLayoutController> headerViewProvider;

  private final Provider<RootLayoutController> layoutProvider;

  private final Provider<KeyboardWatcher> stateMonitorProvider;

  @Override public Object get() { return createInstance(); }


  public TouchControllerFactory(Provider<Activity> activityProvider, Provider<ActivationController> activationControllerProvider, Provider<OmnipanelView> contentViewProvider, Provider<BookmarksLayoutController> headerViewProvider, Provider<RootLayoutController> layoutProvider, Provider<KeyboardWatcher> stateMonitorProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert activationControllerProvider != null;
    this.activationControllerProvider = activationControllerProvider;
    assert contentViewProvider != null;
    this.contentViewProvider = contentViewProvider;
    assert headerViewProvider != null;
    this.headerViewProvider = headerViewProvider;
    assert layoutProvider != null;
    this.layoutProvider = layoutProvider;
    assert stateMonitorProvider != null;
    this.stateMonitorProvider = stateMonitorProvider;
  }

  /**
   * Each new controller adds its own listeners to the activation controller and keyboard watcher
   * and sets a touch interceptor on the root layout during construction, so every call repeats
   * that wiring.
   */
  public TouchController createInstance() {
    return new TouchController(
        activityProvider.get(), activationControllerProvider.get(), contentViewProvider.get(), headerViewProvider.get(), layoutProvider.get(), stateMonitorProvider.get());
  }

  public static DelegateProvider<TouchController> create(Provider<Activity> activityProvider, Provider<ActivationController> activationControllerProvider, Provider<OmnipanelView> contentViewProvider, Provider<BookmarksLayoutController> headerViewProvider, Provider<RootLayoutController> layoutProvider, Provider<KeyboardWatcher> stateMonitorProvider) {
    return new TouchControllerFactory(activityProvider, activationControllerProvider, contentViewProvider, headerViewProvider, layoutProvider, stateMonitorProvider);
  }
}
