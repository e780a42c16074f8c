package unnamed;

import android.content.Intent;

import javax.inject.Inject;

/**
 * Forwards each lifecycle call to one injected dispatcher through get() on its holder. The
 * dispatchers shown freeze their registry lists in their constructors, so registration must be
 * complete before any of them is built.
 */
public class LifecycleDispatchers {

  private final aeo<StartDispatcher> startDispatcher;
  private final aeo<Restartable> stopDispatcher;
  private final aeo<ResumeDispatcher> pauseDispatcher;
  private final aeo<PauseDispatcher> resumeDispatcher;
  private final aeo<Destroyable> destroyDispatcher;
  private final aeo<StopDispatcher> restartDispatcher;
  private final aeo<DestroyDispatcher> saveDispatcher;
  private final aeo<ActivityResultDispatcher> activityResultDispatcher;

  @Inject
  public LifecycleDispatchers(aeo<StartDispatcher> startDispatcher,
                              aeo<Restartable> stopDispatcher,
                              aeo<ResumeDispatcher> pauseDispatcher,
                              aeo<PauseDispatcher> resumeDispatcher,
                              aeo<Destroyable> destroyDispatcher,
                              aeo<StopDispatcher> restartDispatcher,
                              aeo<DestroyDispatcher> saveDispatcher,
                              aeo<ActivityResultDispatcher> activityResultDispatcher) {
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

  public void stop() {
    stopDispatcher.get().restart();
  }

  public void pause() {
    pauseDispatcher.get().dispatchResume();
  }

  public void resume() {
    resumeDispatcher.get().dispatchPause();
  }

  public void destroy() {
    destroyDispatcher.get().destroy();
  }

  public void restart() {
    restartDispatcher.get().dispatchStop();
  }

  public void save() {
    saveDispatcher.get().dispatchDestroy();
  }

  /**
   * Only listeners whose getRequestCode equals requestCode receive the result.
   */
  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    activityResultDispatcher.get().dispatchActivityResult(requestCode, resultCode, data);
  }
}
