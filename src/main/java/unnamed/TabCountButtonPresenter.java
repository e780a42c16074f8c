/*
 * Shows the omnibox tab counter in a text view inside a clickable container, and forwards
 * container clicks to an optional listener. bind stores both views, applies the current count,
 * attaches the click handler and subscribes to count changes. Each update sets the text first,
 * then enables or dims the container depending on whether the count is positive.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

public class TabCountButtonPresenter {

    private final OmniboxModel model;

    private TextView countView;
    private ViewGroup container;
    private ClickListener listener;

    @Inject
    public TabCountButtonPresenter(OmniboxModel model) {
        this.model = model;
    }

    public void bind(TextView countView, ViewGroup container) {
        this.container = container;
        this.countView = countView;

        updateCount(model.getCounter());
        bindClick();

        model.addCounterListener(count -> updateCount(count));
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private void bindClick() {
        if (container == null) {
            return;
        }

        container.setOnClickListener(view -> onClick(view));
    }

    private void onClick(View view) {
        if (listener == null) {
            return;
        }

        listener.onClick();
    }

    private void updateCount(int count) {
        if (countView == null) {
            return;
        }

        // 100 and above show the lbro_omnibar_tablist_infinity_icon string; e.g. 7 shows "7", 150
        // shows that string, and 0 or below shows empty text.
        if (count < 100) {
            setCountText(count);
        } else {
            countView.setText(OmnibarResourceIds.StringRes.lbro_omnibar_tablist_infinity_icon);
        }

        updateState(count);
    }

    private void setCountText(int count) {
        if (countView == null) {
            return;
        }

        countView.setText(count > 0 ? String.valueOf(count) : "");
    }

    private void updateState(int count) {
        // A count of 0 or below disables the container, so it gets no clicks, and halves the text
        // alpha; e.g. 0 gives disabled at 0.5, and 3 gives enabled at 1.
        boolean enabled = count > 0;
        setContainerEnabled(enabled);
        setCountAlpha(enabled);
    }

    private void setContainerEnabled(boolean enabled) {
        if (container == null) {
            return;
        }

        container.setEnabled(enabled);
    }

    private void setCountAlpha(boolean enabled) {
        if (countView == null) {
            return;
        }

        countView.setAlpha(enabled ? 1f : 0.5f);
    }
}
