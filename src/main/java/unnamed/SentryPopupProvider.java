/*
 * Creates a new SentryPopupController for each PopupParams from the same activity-scoped
 * dependencies. Each controller registers with the lifecycle registries and window events in its
 * constructor, so every create adds new registrations.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

public class SentryPopupProvider {
  private final Activity activity;
  private final LifecycleRegistries bus;
  private BrowserSettings owner;
  private ObservableValues timer;

  @Inject
  public SentryPopupProvider(
      Activity activity, LifecycleRegistries bus, BrowserSettings owner, ObservableValues timer) {
    this.activity = activity;
    this.bus = bus;
    this.owner = owner;
    this.timer = timer;
  }

  public SentryPopupController create(PopupParams params) {
    return new SentryPopupController(activity, bus, owner, timer, params);
  }
}
