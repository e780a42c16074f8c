/*
 * Popup variant that ignores position input: the anchor rect setter and the builder's rect and
 * event steps accept values and discard them, and the builder's build step yields a ContextPopup
 * for the stored activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;

public class ContextPopup extends Popup {
    protected ContextPopup(Activity activity) {
        super(activity);
    }

    @Override
    public void setAnchorRect(Rect anchorRect) {
        /* no-op */
    }

    public static class ContextPopupBuilder extends Popup.Builder {
        private Activity activity;

        public ContextPopupBuilder(Activity activity, PopupListener listener) {
            super(activity, listener);
            // The activity is kept here as well because build needs it to construct the
            // ContextPopup.
            this.activity = activity;
        }

        @Override
        protected ContextPopup build() {
            return new ContextPopup(activity);
        }

        @Override
        public ContextPopupBuilder withRect(Rect r) {
            return this;
        }

        @Override
        public ContextPopupBuilder withEvent(MotionEvent e) {
            return this;
        }
    }
}
