/*
 * An abstract factory that gives each caller a Popup.Builder for a given activity.
 */
package unnamed;

import android.app.Activity;

/**
 * Makes the builders of the popups that menus show.
 */
public abstract class PopupDelegate {
    public abstract Popup.Builder createBuilder(Activity activity);
}
