/*
 * Recognizes the session action on an intent. The first time in a session, it also activates the
 * sessionness tab type and dismisses the current popup.
 */
package unnamed;

import android.content.Intent;

import javax.inject.Inject;

public class SessionIntentHandler {
    private final Lazy<ActivationController> tabStore;
    private final SessionState sessionState;
    private final Lazy<CurrentPopupHolder> analyticsLogger;

    @Inject
    public SessionIntentHandler(
            Lazy<ActivationController> tabStore,
            Lazy<CurrentPopupHolder> analyticsLogger,
            SessionState sessionState
    ) {
        this.tabStore = tabStore;
        this.sessionState = sessionState;
        this.analyticsLogger = analyticsLogger;
    }

    public boolean isSessionIntent(Intent intent) {
        // The intent must be non-null, though a null action simply compares false. The true result
        // does not depend on state, so a repeated session intent is still reported as consumed.
        // The side effects run only while SessionState is not flagged.
        boolean flagged = "com.yandex.browser.lite.action.SESSIONNESS".equals(intent.getAction());
        if (flagged && !this.sessionState.isFlagged()) {
            this.tabStore.get().activate(TabType.sessionness);
            this.analyticsLogger.get().dismissPopup();
        }

        return flagged;
    }
}
