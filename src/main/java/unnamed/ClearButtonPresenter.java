/*
 * Shows an image button only while the page-info text is non-empty, and passes its clicks to an
 * optional listener. bind stores the view, applies the current URL at once, attaches the click
 * handler and then subscribes to text changes, so visibility follows the model from then on.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import javax.inject.Inject;

public class ClearButtonPresenter {

    private final PageInfoModel state;

    private ImageView iconView;
    private ClickListener listener;

    @Inject
    public ClearButtonPresenter(PageInfoModel state) {
        this.state = state;
    }

    public void bind(ImageView view) {
        this.iconView = view;
        updateVisibility(state.getUrl());
        bindClick();

        state.addTextListener(text -> updateVisibility(text));
    }

    private void bindClick() {
        if (iconView == null) {
            return;
        }

        iconView.setOnClickListener(view -> onClick(view));
    }

    private void onClick(View view) {
        performClick();
    }

    private void performClick() {
        // The listener is read at click time, so it may be set before or after bind; clicks before
        // then are dropped.
        if (listener == null) {
            return;
        }

        listener.onClick();
    }

    private void updateVisibility(String text) {
        if (iconView == null) {
            return;
        }

        // Null or empty text hides the button with GONE, so it takes no layout space; e.g. ""
        // hides it and "a" shows it.
        iconView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
