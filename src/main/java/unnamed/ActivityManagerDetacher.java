/*
 * Clears a static mContext field on ActivityManager when it points at the activity being
 * destroyed, putting the Application in its place. detach calls clearStaticContext and logs a
 * missing field or denied access instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * ABRO-15608
 */
public class ActivityManagerDetacher implements ActivityDetacher {

    @Override
    public void detach(Activity activity) {
        try {
            clearStaticContext(activity);
        } catch (NoSuchFieldException e) {
            Logger2.info("Ya:ActivityManagerDetacher", "ABRO-15608 memory leak fix can not "
                    + "be applied on this device");
        } catch (IllegalAccessException e) {
            Logger2.info("Ya:ActivityManagerDetacher", "ABRO-15608 memory leak fix did not "
                    + "work, probably activity has leaked", e);
        }
    }

    private void clearStaticContext(Activity activity) throws NoSuchFieldException,
            IllegalAccessException {

        Field context;
        context = ActivityManager.class.getDeclaredField("mContext");
        if (context == null) return;
        int modifiers = context.getModifiers();
        // OR-ing in the STATIC bit leaves the modifiers unchanged only if that bit was already
        // set, so an instance field with this name makes the method return without writing.
        if ((modifiers | Modifier.STATIC) != modifiers) return;

        context.setAccessible(true);
        // Reference equality: only the activity now being destroyed is replaced, and a field
        // holding any other context is left as it is.
        if (context.get(null) == activity) {
            context.set(null, activity.getApplication());
            Logger2.info("Ya:ActivityManagerDetacher", "Detached activity "
                    + activity.toString() + " from ActivityManager");
        }
    }
}
