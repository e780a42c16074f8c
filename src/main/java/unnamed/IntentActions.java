/*
 * Null-safe tests on an Intent's action or categories, which IntentRouter and SessionState use to
 * sort incoming intents.
 */
package unnamed;

import android.content.Intent;

import java.util.Set;

class IntentActions {
    static boolean isViewAction(Intent intent) {
        return intent != null && "android.intent.action.VIEW".equals(intent.getAction());
    }

    static boolean isAssistAction(Intent intent) {
        return intent != null && "android.intent.action.ASSIST".equals(intent.getAction());
    }

    static boolean isWebSearchAction(Intent intent) {
        return intent != null && "android.intent.action.WEB_SEARCH".equals(intent.getAction());
    }
    
    static boolean isNotificationPreferencesIntent(Intent intent) {
        // getCategories returns null when no category was added, so both the intent and the set
        // are checked before contains.
        if(intent != null) {
            Set<String> categories = intent.getCategories();
            return categories != null && categories.contains("android.intent.category.NOTIFICATION_PREFERENCES");
        } else {
            return false;
        }
    }
}
