/*
 * On one vendor's devices at API level 19 only, the static mContext_static field of AudioManager
 * is set to the application when an activity is destroyed. detach checks isAffectedDevice, then
 * calls clearAudioContext and logs a missing field or denied access as a warning.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Build;

import com.htc.htc600.htc600for4pda.DeviceID;

import java.lang.reflect.Field;

/**
 * Fixes ABRO-21647
 */
public class AudioManagerDetacher implements ActivityDetacher {

    private static boolean isAffectedDevice() {
        String vendorName = DeviceID.DevicecID();
        int version = Build.VERSION.SDK_INT;

        // The vendor string from DeviceID.DevicecID() is compared ignoring case, and SDK_INT must
        // be exactly 19, not 19 or above.
        return version == 19 && "SAMSUNG".equalsIgnoreCase(vendorName);
    }

    @Override
    public void detach(Activity activity) {
        if (!isAffectedDevice()) return;

        try {
            clearAudioContext(activity);
        } catch (NoSuchFieldException e) {
            Logger2.warn("Ya:AudioManagerDetacher", "ABRO-21647 memory leak fix can not "
                            + "be applied on this device. ", e
            );
        } catch (IllegalAccessException e) {
            Logger2.warn("Ya:AudioManagerDetacher", "ABRO-21647 memory leak fix did not work, "
                            + "probably activity has leaked. ", e
            );
        }
    }


    private void clearAudioContext(Activity activity) throws NoSuchFieldException,
            IllegalAccessException {

        Field mContext_static = AudioManager.class.getDeclaredField("mContext_static");
        if (mContext_static != null) {
            mContext_static.setAccessible(true);
            // For a static field the object argument to set is ignored, so passing
            // AudioManager.class has no effect.
            mContext_static.set(AudioManager.class, activity.getApplication());
        }
    }
}
