/*
 * Fronts the lifecycle dispatchers: each method reaches its dispatcher through Lazy.get only when
 * it runs, and performs one dispatch on it. The shown dispatchers freeze their registry list in
 * their constructors, after which registering more listeners of that kind fails.
 */
package unnamed;

import android.content.Intent;

import javax.inject.Inject;

public class LifecycleDispatchers {

  private final Lazy<StartDispatcher> startDispatcher;
  private final Lazy<RestartDispatcher> stopDispatcher;
  private final Lazy<ResumeDispatcher> pauseDispatcher;
  private final Lazy<PauseDispatcher> resumeDispatcher;
  private final Lazy<ResetDispatcher> destroyDispatcher;
  private final Lazy<StopDispatcher> restartDispatcher;
  private final Lazy<DestroyDispatcher> saveDispatcher;
  private final Lazy<ActivityResultDispatcher> activityResultDispatcher;

  @Inject
  public LifecycleDispatchers(Lazy<StartDispatcher> startDispatcher,
                              Lazy<RestartDispatcher> stopDispatcher,
                              Lazy<ResumeDispatcher> pauseDispatcher,
                              Lazy<PauseDispatcher> resumeDispatcher,
                              Lazy<ResetDispatcher> destroyDispatcher,
                              Lazy<StopDispatcher> restartDispatcher,
                              Lazy<DestroyDispatcher> saveDispatcher,
                              Lazy<ActivityResultDispatcher> activityResultDispatcher) {
    this.startDispatcher = startDispatcher;
    this.stopDispatcher = stopDispatcher;
    this.pauseDispatcher = pauseDispatcher;
    this.resumeDispatcher = resumeDispatcher;
    this.destroyDispatcher = destroyDispatcher;
    this.restartDispatcher = restartDispatcher;
    this.saveDispatcher = saveDispatcher;
    this.activityResultDispatcher = activityResultDispatcher;
  }

  public void start() {
    startDispatcher.get().dispatchStart();
  }

  /**
   * Each call runs the dispatch of its field's type, not of the method name: stop dispatches
   * restart, pause resume, resume pause, destroy reset, restart stop and save destroy.
   */
  public void stop() {
    stopDispatcher.get().dispatchRestart();
  }

  public void pause() {
    pauseDispatcher.get().dispatchResume();
  }

  public void resume() {
    resumeDispatcher.get().dispatchPause();
  }

  public void destroy() {
    destroyDispatcher.get().dispatchReset();
  }

  public void restart() {
    restartDispatcher.get().dispatchStop();
  }

  public void save() {
    saveDispatcher.get().dispatchDestroy();
  }

  /**
   * The result reaches only listeners registered with the same request code.
   */
  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    activityResultDispatcher.get().dispatchActivityResult(requestCode, resultCode, data);
  }
}
