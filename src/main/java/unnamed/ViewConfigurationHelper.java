/*
 * Returns the ViewConfiguration for a context's application context. On one vendor's devices at
 * API level 19, it also sets that object's mContext field to the application context by
 * reflection. get fetches and stores the configuration, then clearConfigurationContext checks the
 * device and logs any reflection failures.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

public class ViewConfigurationHelper {

    /**
     * Holds the result of the latest get call, and each call overwrites it.
     */
    private static ViewConfiguration cachedConfiguration;

    private static void clearConfigurationContext(ViewConfiguration viewConfig, Context context) {
        if (isAffectedDevice()) {
            try {
                replaceContext(viewConfig, context);
            } catch (NoSuchFieldException e) {
                Logger2.error("Ya:ViewConfigurationHelper", "ABRO-15848 memory leak fix can " +
                        "not be applied on this device");
            } catch (IllegalAccessException e) {
                Logger2.warn("Ya:ViewConfigurationHelper", "ABRO-15848 memory leak fix did not " +
                        "work, probably activity has leaked", e);
            }
        }
    }

    private static void replaceContext(ViewConfiguration viewConfig, Context context)
            throws NoSuchFieldException, IllegalAccessException {

        // The field is looked up on the runtime class only, not on its superclasses.
        Field mContext = viewConfig.getClass().getDeclaredField("mContext");
        mContext.setAccessible(true);
        mContext.set(viewConfig, context);
    }

    /**
     * True only when Build.MANUFACTURER equals the checked string, ignoring case, and SDK_INT is
     * exactly 19.
     */
    private static boolean isAffectedDevice() {
        String vendorName = Build.MANUFACTURER;
        int version = Build.VERSION.SDK_INT;

        return "SAMSUNG".equalsIgnoreCase(vendorName) && version == 19;
    }

    public static ViewConfiguration get(Context context) {
        // The caller's context is never used directly, so even an activity passed in gets the
        // application's configuration.
        Context app_context = context.getApplicationContext();
        cachedConfiguration = ViewConfiguration.get(app_context);
        ViewConfigurationHelper.clearConfigurationContext(cachedConfiguration, app_context);
        return cachedConfiguration;
    }

}
