/*
 * Builds a new VideoContainer for each get, bound to the Activity the Provider returns at that
 * call; the non-null check runs only with assertions enabled.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class VideoContainerProvider implements DelegateProvider<VideoContainer> {
  private final Provider<Activity> activity;

  @Override
  public VideoContainer get() {
    return newInstance();
  }

  public VideoContainerProvider(Provider<Activity> activity) {
    assert activity != null;
    this.activity = activity;
  }

  public VideoContainer newInstance() {
    return new VideoContainer(activity.get());
  }

  public static DelegateProvider<VideoContainer> create(Provider<Activity> activity) {
    return new VideoContainerProvider(activity);
  }
}
