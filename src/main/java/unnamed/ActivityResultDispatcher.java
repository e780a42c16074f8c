/*
 * Passes an activity result to each registered ActivityResultListener whose request code equals
 * the given one; constructing it freezes that list.
 */
package unnamed;

import android.content.Intent;

import javax.inject.Inject;

public class ActivityResultDispatcher {


  private final RegistrationList<ActivityResultListener> listeners;

  @Inject
  public ActivityResultDispatcher(LifecycleRegistries registries) {
    listeners = registries.getActivityResultListeners();
    listeners.freeze();
  }

  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    for (ActivityResultListener listener : listeners) {
      // Listeners run in registration order, because this list is built unreversed; if no code
      // matches, nothing is called.
      if (listener.getRequestCode() == requestCode) {
        listener.onActivityResult(resultCode, data);
      }
    }
  }
}
