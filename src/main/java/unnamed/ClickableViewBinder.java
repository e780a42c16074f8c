/*
 * Routes one view's clicks to a replaceable listener. setView attaches the handler at once, and
 * the listener is looked up on each click, so either may be set first.
 */
package unnamed;

import android.view.View;

import javax.inject.Inject;

public class ClickableViewBinder {

    private View view;
    private ClickListener listener;

    @Inject
    public ClickableViewBinder() {
    }

    public void setView(View view) {
        this.view = view;
        bindClick();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }


    private void bindClick() {
        if (view == null) {
            return;
        }

        view.setOnClickListener(view -> onClick(view));
    }

    private void onClick(View view) {
        if (listener == null) {
            return;
        }

        listener.onClick();
    }
}
