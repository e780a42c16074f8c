/*
 * Empties the static sCached array of android.text.TextLine on each activity destroy by setting
 * every slot to null. The field lookup runs once per instance and is kept in cachedField, and any
 * exception from the lookup or the clearing is logged as a warning.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class TextLineCacheDetacher implements ActivityDetacher {

    private boolean initialized;
    private Field cachedField;

    @Override
    public void detach(Activity activity) {
        try {
            if (!initialized) {
                findCachedField();
                // This flag is set only after the lookup succeeds, so a lookup that threw is tried
                // again on the next detach.
                initialized = true;
            }
            clearCache();
        } catch (Exception e) {
            Logger2.warn("Ya:TextLineCacheDetacher", "TextLine leak workaround failed", e);
        }
    }

    private void findCachedField() throws ClassNotFoundException, NoSuchFieldException {
        Class textLineClass = Class.forName("android.text.TextLine");
        if (textLineClass == null) return;

        cachedField = textLineClass.getDeclaredField("sCached");
        if (cachedField == null) return;

        cachedField.setAccessible(true);
    }

    private void clearCache() throws IllegalAccessException {
        if (cachedField == null) return;
        Object valuesArray = cachedField.get(null);

        if (valuesArray != null) {
            int length = Array.getLength(valuesArray);

            for (int i = 0; i < length; i++) {
                Array.set(valuesArray, i, null);
            }
        }
    }
}
