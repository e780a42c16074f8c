package unnamed;

import android.app.Activity;

/**
 *  Отвязывает уничтожаемую активити от объектов, которые держат на неё ссылку.
 */
public interface ActivityDetacher {
    /**
     * Called from onActivityDestroyed, always with a non-null activity.
     */
    void detach(Activity activity);
}
