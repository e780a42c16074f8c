/*
 * On one vendor's devices at API level 19 only, the static mAppContextImpl field of
 * android.hardware.SystemSensorManager is set to the application when an activity is destroyed.
 * The class is loaded by name, and a missing class, a missing field or denied access each end in a
 * warning log rather than an exception.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.htc.htc600.htc600for4pda.DeviceID;

import java.lang.reflect.Field;

public class SensorManagerDetacher implements ActivityDetacher {

    private static boolean isAffectedDevice() {
        String vendorName = DeviceID.DevicecID();
        int version = Build.VERSION.SDK_INT;

        // The vendor string from DeviceID.DevicecID() is compared ignoring case, and SDK_INT must
        // equal 19 exactly.
        return "LENOVO".equalsIgnoreCase(vendorName) && version == 19;
    }

    @Override
    public void detach(Activity activity) {
        if (!isAffectedDevice()) return;

        try {
            replaceSensorContext(activity);
        } catch (ClassNotFoundException e) {
            Logger2.warn("Ya:SensorManager", "ABRO-19230 memory leak fix can not " +
                    "be applied on this device. ", e);
        } catch (NoSuchFieldException e) {
            Logger2.warn("Ya:SensorManager", "ABRO-19230 memory leak fix can not " +
                    "be applied on this device. ", e);
        } catch (IllegalAccessException e) {
            Logger2.warn("Ya:SensorManager", "ABRO-19230 memory leak fix did not " +
                    "work, probably activity has leaked. ", e);
        }
    }

    private void replaceSensorContext(Activity activity)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {

        Class sSystemSensorManagerClazz =
                Class.forName("android.hardware.SystemSensorManager");

        Field mAppContextImpl =
                sSystemSensorManagerClazz.getDeclaredField("mAppContextImpl");
        mAppContextImpl.setAccessible(true);

        Object value = activity.getApplication();
        // The field is static, so the first argument to set is ignored.
        mAppContextImpl.set(sSystemSensorManagerClazz, value);
    }
}
