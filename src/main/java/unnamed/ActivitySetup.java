/*
 * A static helper that sets the activity window's soft input mode; call it for each activity that
 * needs the resize behaviour.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window settings of the browser screen: the window resizes for the keyboard, so RootLayout gets
 * the keyboard's inset and the omnibox stays above it.
 */
public class ActivitySetup {
    public static void apply(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
