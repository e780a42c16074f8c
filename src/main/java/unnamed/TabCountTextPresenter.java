/*
 * Shows the tab counter model's count in a text view and forwards clicks on its container to an
 * optional listener. bind stores both views, attaches the click handler, applies the current count
 * and subscribes to later changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

public class TabCountTextPresenter {

    private final TabCounterModel model;
    private TextView countView;
    private ViewGroup container;
    private ClickListener listener;

    @Inject
    public TabCountTextPresenter(TabCounterModel model) {
        this.model = model;
    }

    public void bind(TextView countView, ViewGroup container) {
        this.container = container;
        this.countView = countView;

        bindClick();

        updateCount(model.getCount());

        model.addCountListener(count -> updateCount(count));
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

        // Below 100 the number is shown as is, including "0" and negative values, while 100 and
        // above show the lbro_omnibar_tablist_infinity_icon string. The container stays enabled
        // whatever the count.
        if (count < 100) {
            countView.setText(String.valueOf(count));
        } else {
            countView.setText(OmnibarResourceIds.StringRes.lbro_omnibar_tablist_infinity_icon);
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
