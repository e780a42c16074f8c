/*
 * Fetches the resettable list once, at injection, and calls reset on every entry each time
 * dispatchReset runs.
 */
package unnamed;

import javax.inject.Inject;

public class ResetDispatcher {

    private final RegistrationList<Resettable> resettables;

    @Inject
    public ResetDispatcher(LifecycleRegistries registries) {
        // Freezes the list. Resettables then run in reverse registration order.
        resettables = registries.getResettables();
        resettables.freeze();
    }

    public void dispatchReset() {
        // Runs in the frozen list's own iteration order, once per entry.
        for (Resettable resettable : resettables) {
            resettable.reset();
        }
    }
}
