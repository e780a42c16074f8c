/*
 * Sees an incoming intent before other handlers. Only assist actions are consumed, by switching
 * the activation controller to the new-tab type.
 */
package unnamed;

import android.content.Intent;

/**
 * The first filter for incoming intents: it takes the intents that only change what the screen
 * shows, so they don't reach the tabs. An assist request opens the new-tab screen.
 */
public class IntentFilterChecker {
    private final ActivationController activationController;

    public IntentFilterChecker(ActivationController activationController) {
        this.activationController = activationController;
    }

    /**
     * Returns true when the intent was handled here.
     */
    public boolean matches(Intent intent) {
        if (IntentActions.isAssistAction(intent)) {
            activationController.activate(TabType.newTab);
            return true;
        }
        // Every other intent falls through unchanged, so the handlers after this one still process
        // it.
        return false;
    }
}
