/*
 * When an activity is destroyed, the private mContext field of the AccountManager obtained for
 * that activity is set to the application context by reflection. detach calls clearContext and
 * turns a missing field or denied access into an info log, so neither failure reaches the caller.
 */
package unnamed;

import android.accounts.AccountManager;
import android.app.Activity;

import java.lang.reflect.Field;

public class AccountManagerDetacher implements ActivityDetacher {

    @Override
    public void detach(Activity activity) {
        try {
            clearContext(activity);
        } catch (NoSuchFieldException e) {
            Logger2.info("Ya:AccountManagerDetacher", "ABRO-15894 memory leak fix did not work. " +
                    "Possible, AccountManager field has changed.");
        } catch (IllegalAccessException e) {
            Logger2.info("Ya:AccountManagerDetacher", "ABRO-15894 memory leak fix did not work, " +
                    "probably activity has leaked.");
        }
    }

    private void clearContext(Activity activity) throws NoSuchFieldException, IllegalAccessException {
        //AccountManager keeps a reference to the passed context.
        AccountManager mAccountManager = AccountManager.get(activity);
        Field contextField = AccountManager.class.getDeclaredField("mContext");
        contextField.setAccessible(true);
        // The application context outlives every activity, so the manager keeps a usable context
        // after the activity is gone.
        contextField.set(mAccountManager, activity.getApplicationContext());

    }
}
