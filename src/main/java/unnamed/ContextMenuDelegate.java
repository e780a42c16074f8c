/*
 * Supplies context-menu popup builders whose listener records each shown popup in the shared
 * CurrentPopupHolder and drops it from there on dismissal.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

public class ContextMenuDelegate extends PopupDelegate {
    private final CurrentPopupHolder popupHolder;

    @Inject
    public ContextMenuDelegate(CurrentPopupHolder popupHolder) {
        this.popupHolder = popupHolder;
    }

    @Override
    public ContextPopup.ContextPopupBuilder createBuilder(Activity activity) {
        return new ContextPopup.ContextPopupBuilder(activity, new PopupListener() {
            @Override
            public void onPopupShown(Popup popup) {
                popupHolder.setPopup(popup);
            }

            @Override
            public void onPopupDismissed(Popup popup) {
                // clearPopup empties the holder only when this popup is still the one held, so a
                // late dismissal of an older popup leaves a newer one tracked.
                popupHolder.clearPopup(popup);
            }
        });
    }
}
