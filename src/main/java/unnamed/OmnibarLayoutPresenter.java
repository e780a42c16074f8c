/*
 * Drives the tab-list panel. bind takes the panel container and its tab count, add and close
 * controls from TabListViews, hands each control to its own helper and starts the panel hidden.
 * show and hide only toggle the container. Each of the three setters routes a click listener to
 * the helper that owns the matching control, and each helper reads the listener at click time, so
 * listeners may be set before or after bind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

public class OmnibarLayoutPresenter {

    private final TabCountTextPresenter tabCountPresenter;
    private final ViewClickBinder viewClickBinder;
    private final ClickableViewBinder clickableViewBinder;

    private ViewGroup container;

    @Inject
    public OmnibarLayoutPresenter(TabCountTextPresenter tabCountPresenter,
                                  ViewClickBinder viewClickBinder,
                                  ClickableViewBinder clickableViewBinder) {
        this.tabCountPresenter = tabCountPresenter;
        this.viewClickBinder = viewClickBinder;
        this.clickableViewBinder = clickableViewBinder;
    }

    public void bind(TabListViews tabListViews) {
        container = tabListViews.getTabList();

        tabCountPresenter.bind(tabListViews.getTabButton(), tabListViews.getTabButtonRoot());

        viewClickBinder.setView(tabListViews.getAddButton());
        clickableViewBinder.setView(tabListViews.getCloseButton());

        // The panel is GONE after binding; a caller must call show to reveal it.
        hide();
    }

    public void show() {
        // Before bind the container is null, so show and hide do nothing.
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (container == null) {
            return;
        }

        container.setVisibility(View.GONE);
    }

    public void setViewListener(ClickListener listener) {
        viewClickBinder.setListener(listener);
    }

    public void setCountListener(ClickListener listener) {
        tabCountPresenter.setListener(listener);
    }

    public void setClickableListener(ClickListener listener) {
        clickableViewBinder.setListener(listener);
    }
}
