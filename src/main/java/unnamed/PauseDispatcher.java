/*
 * Calls pause on each registered LifecycleListener, newest first since that list is reversed;
 * constructing it freezes the list.
 */
package unnamed;

import javax.inject.Inject;

public class PauseDispatcher {

  private final RegistrationList<LifecycleListener> pauseListeners;

  @Inject
  public PauseDispatcher(LifecycleRegistries registries) {
    pauseListeners = registries.getPauseListeners();
    pauseListeners.freeze();
  }

  public void dispatchPause() {
    for (LifecycleListener pauseListener: pauseListeners) {
      pauseListener.pause();
    }
  }
}
