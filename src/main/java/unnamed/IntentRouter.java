/*
 * Routes incoming intents by offering each to IntentFilterChecker, then to SessionIntentHandler,
 * and only when both decline to the lazily created tab controller. dispatchIntent returns whether
 * the intent was consumed before it reached the tabs. Both entry points then record the intent in
 * the shared SessionState.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

public class IntentRouter {
    private final Lazy<TabController2> tabsProvider;
    private final IntentFilterChecker intentFilterChecker;
    private final SessionState sessionState;
    private final SessionIntentHandler sessionIntentHandler;

    @Inject
    public IntentRouter(
            Lazy<TabController2> tabsProvider,
            IntentFilterChecker intentFilterChecker,
            SessionState sessionState,
            SessionIntentHandler sessionIntentHandler
    ) {
        this.tabsProvider = tabsProvider;
        this.intentFilterChecker = intentFilterChecker;
        this.sessionState = sessionState;
        this.sessionIntentHandler = sessionIntentHandler;
    }

    public void handleIntent(Intent intent, Bundle savedInstanceState) {
        // With a saved state the intent is not dispatched and initialState stays true; otherwise
        // it is true only when the tabs received the intent. Recording then flags the session when
        // the intent was consumed earlier, or for VIEW and ASSIST actions. Web searches are never
        // recorded from this path.
        boolean initialState = true;
        if (savedInstanceState == null) {
            initialState = !dispatchIntent(intent);
        }

        if (!IntentActions.isWebSearchAction(intent)) {
            this.sessionState.recordNavigationIntent(intent, initialState);
        }

    }

    public void handleNewIntent(Intent intent) {
        // Unlike handleIntent, this ignores the dispatch result and always records the intent.
        this.dispatchIntent(intent);
        this.sessionState.recordIntent(intent);
    }

    private boolean dispatchIntent(Intent intent) {
        if (this.intentFilterChecker.matches(intent)) {
            return true;
        } else if (this.sessionIntentHandler.isSessionIntent(intent)) {
            return true;
        } else {
            // The tab controller is resolved only here, so it is never created for intents
            // consumed earlier.
            TabController2 tabs = tabsProvider.get();
            tabs.handleIntent(intent);
            return false;
        }
    }
}
