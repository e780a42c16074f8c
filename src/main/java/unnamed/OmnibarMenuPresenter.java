/*
 * Switches a menu button's image between the menu and collapse icons according to the omnibox
 * active flag, and forwards clicks to an optional listener. bind stores the view, applies the
 * current flag, attaches the click handler and subscribes to later flag changes.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import javax.inject.Inject;

public class OmnibarMenuPresenter {

    private final OmniboxModel model;

    private ImageView iconView;
    private ClickListener listener;

    @Inject
    public OmnibarMenuPresenter(OmniboxModel model) {
        this.model = model;
    }

    public void bind(ImageView view) {
        iconView = view;
        updateIcon(model.isActive());
        bindClick();

        model.addActiveListener(active -> updateIcon(active));
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private void bindClick() {
        if (iconView == null) {
            return;
        }

        iconView.setOnClickListener((view -> onIconClicked(view)));
    }

    private void onIconClicked(View view) {
        // Clicks that arrive before a listener is set are dropped; a later setListener takes
        // effect without rebinding.
        if (listener == null) {
            return;
        }

        listener.onClick();
    }

    private void updateIcon(boolean active) {
        // Active shows the collapse icon and inactive shows the menu icon; the image is replaced
        // and never hidden.
        if (active) {
            showCollapseIcon();
        } else {
            showMenuIcon();
        }
    }

    private void showMenuIcon() {
        if (iconView == null) {
            return;
        }

        iconView.setImageResource(OmnibarResourceIds.DrawableRes.omnibar_menu_icon);
    }

    private void showCollapseIcon() {
        if (iconView == null) {
            return;
        }

        iconView.setImageResource(OmnibarResourceIds.DrawableRes.omnibar_menu_collapse_icon);
    }
}
