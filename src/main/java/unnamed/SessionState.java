/*
 * Holds one session flag that the two record methods set and reset clears. The object registers
 * itself with LifecycleRegistries during construction.
 */
package unnamed;

import android.content.Intent;

import javax.inject.Inject;

public class SessionState implements Resettable {
    private boolean flagged = false;

    @Inject
    SessionState(LifecycleRegistries lifecycleRegistries) {
        lifecycleRegistries.register(this);
    }

    /**
     * For example, a restored activity (initialState true) with a MAIN action leaves the flag as
     * it is. A VIEW or ASSIST intent, or any intent consumed before the tabs, sets it. Only reset
     * clears it.
     */
    void recordNavigationIntent(Intent intent, boolean initialState) {
        if (!initialState) {
            this.flagged = true;
        } else if (IntentActions.isViewAction(intent) || IntentActions.isAssistAction(intent)) {
            this.flagged = true;
        }
    }

    void recordIntent(Intent intent) {
        if (IntentActions.isViewAction(intent) || IntentActions.isWebSearchAction(intent) || IntentActions.isNotificationPreferencesIntent(intent)) {
            this.flagged = true;
        }

    }

    boolean isFlagged() {
        return this.flagged;
    }

    @Override
    public void reset() {
        this.flagged = false;
    }
}
