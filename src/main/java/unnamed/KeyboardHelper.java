/*
 * Shows and hides the soft keyboard for a given view through the activity's input method manager
 * service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;

public class KeyboardHelper {

    private final Activity activity;

    @Inject
    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void showKeyboard(View v) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        keyboard.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View v) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the view's window token, so the view must be attached to a window; flag 0
        // puts no implicit-only limit on the hide.
        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
