/*
 * Builds a VideoFullscreenController for each get from what the Activity, SystemUiController and
 * VideoContainer Providers return. Each build also installs new completion and error listeners on
 * the VideoContainer it receives, so whether containers are shared depends on what that Provider
 * returns.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class VideoFullscreenControllerProvider implements DelegateProvider<VideoFullscreenController> {
  private final Provider<Activity> activity;

  private final Provider<SystemUiController> systemUiController;

  private final Provider<VideoContainer> videoContainer;

  @Override
  public VideoFullscreenController get() {
    return newInstance();
  }

  public VideoFullscreenControllerProvider(Provider<Activity> activity,
      Provider<SystemUiController> systemUiController, Provider<VideoContainer> videoContainer) {
    // These null checks run only when assertions are enabled.
    assert activity != null;
    this.activity = activity;
    assert systemUiController != null;
    this.systemUiController = systemUiController;
    assert videoContainer != null;
    this.videoContainer = videoContainer;
  }

  public VideoFullscreenController newInstance() {
    // Argument order follows the controller's constructor: activity, then system UI, then
    // container.
    return new VideoFullscreenController(activity.get(), systemUiController.get(), videoContainer.get());
  }

  public static DelegateProvider<VideoFullscreenController> create(Provider<Activity> activity,
      Provider<SystemUiController> systemUiController, Provider<VideoContainer> videoContainer) {
    return new VideoFullscreenControllerProvider(activity, systemUiController, videoContainer);
  }
}
