/*
 * Calls onResume on each registered LifecycleObserver in registration order; constructing it
 * freezes that list, which ends registration of observers.
 */
package unnamed;

import javax.inject.Inject;

public class ResumeDispatcher {

  private final RegistrationList<LifecycleObserver> resumeListeners;

  @Inject
  public ResumeDispatcher(LifecycleRegistries registries) {
    resumeListeners = registries.getResumeListeners();
    resumeListeners.freeze();
  }

  public void dispatchResume() {
    for (LifecycleObserver resumeListener : resumeListeners) {
      resumeListener.onResume();
    }
  }
}
