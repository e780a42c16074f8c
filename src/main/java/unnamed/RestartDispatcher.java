/*
 * Takes the secondary result listener list once, at injection, freezes it, and calls show on every
 * listener each time dispatchRestart runs.
 */
package unnamed;

import javax.inject.Inject;

public class RestartDispatcher {

    private final RegistrationList<ActivityResultListener2> listeners;

    @Inject
    public RestartDispatcher(LifecycleRegistries registries) {
        listeners = registries.getSecondaryResultListeners();
        listeners.freeze();
    }

    public void dispatchRestart() {
        for (ActivityResultListener2 listener : listeners) {
            listener.show();
        }
    }
}
