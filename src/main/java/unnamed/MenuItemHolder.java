/*
 * Pairs a menu item's root view with its text view, which is looked up by id when the holder is
 * built.
 */
package unnamed;

import android.view.View;

import com.yandex.browser.lite.menu.views.SwitchIconMenuItemTextView;

public class MenuItemHolder {
    public final View view;

    public final SwitchIconMenuItemTextView textView;

    public MenuItemHolder(View view, int textViewId) {
        this.view = view;
        // The cast throws ClassCastException if the view found under textViewId is not a
        // SwitchIconMenuItemTextView.
        textView = (SwitchIconMenuItemTextView)ViewUtils.findViewOrThrow(view, textViewId);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
