/*
 * Tracks at most one popup: setPopup replaces the held one, clearPopup removes it only on an
 * identity match, and dismissPopup does nothing when none is held.
 */
package unnamed;

import android.content.Context;

import javax.inject.Inject;

public class CurrentPopupHolder {
    private Context context;
    private Popup popup;

    @Inject
    public CurrentPopupHolder(Context context) {
        this.context = context;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public void clearPopup(Popup popup) {
        if (this.popup == popup) {
            this.popup = null;
        }
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
