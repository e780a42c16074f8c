/*
 * Builds the explicit intent that starts MainActivity with the session action, the same action
 * string that SessionIntentHandler checks for.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;

import com.yandex.browser.lite.mainactivity.MainActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionIntentFactory implements IntentFactory {
    private final Application application;

    @Inject
    SessionIntentFactory(Application application) {
        this.application = application;
    }

    @Override
    public Intent create() {
        Intent intent = new Intent(this.application, MainActivity.class);
        intent.setAction("com.yandex.browser.lite.action.SESSIONNESS");
        // addFlags ORs this raw value into any flags the intent already has rather than replacing
        // them.
        intent.addFlags(335544320);
        return intent;
    }
}
