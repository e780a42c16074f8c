/*
 * On one vendor's devices at API level 19 only, the mContext field of the application's Resources
 * object is set to the application itself when an activity is destroyed. Both a missing field and
 * denied access are logged as warnings instead of being thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.htc.htc600.htc600for4pda.DeviceID;

import java.lang.reflect.Field;

/**
 * Fixes ABRO-16303
 */
public class ResourcesDetacher implements ActivityDetacher {

    private static boolean isAffectedDevice() {
        String vendorName = DeviceID.DevicecID();
        int version = Build.VERSION.SDK_INT;

        return "SAMSUNG".equalsIgnoreCase(vendorName) && version == 19;
    }

    @Override
    public void detach(Activity activity) {
        if (!isAffectedDevice()) return;

        try {
            replaceResourcesContext(activity);
        } catch (NoSuchFieldException e) {
            Logger2.warn("Ya:ResourcesDetacher", "ABRO-16303 memory leak fix can not " +
                    "be applied on this device. ", e);
        } catch (IllegalAccessException e) {
            Logger2.warn("Ya:ResourcesDetacher", "ABRO-16303 memory leak fix did not " +
                    "work, probably activity has leaked. ", e);
        }
    }

    private void replaceResourcesContext(Activity activity)
            throws NoSuchFieldException, IllegalAccessException {
        // Only the application's Resources object is changed; the destroyed activity is used just
        // to reach its Application.
        Context applicationContext = activity.getApplication();
        Resources resources = applicationContext.getResources();

        // getDeclaredField searches only the runtime class itself and not its superclasses, so the
        // field must be declared there.
        Field mContext = resources.getClass().getDeclaredField("mContext");
        mContext.setAccessible(true);
        mContext.set(resources, applicationContext);
    }
}
