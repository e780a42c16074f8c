/*
 * Drives the omnibar action button from OmniboxModel: the model's state picks both the icon and
 * the click target, and the model's text decides whether the button shows. bind stores the view,
 * applies the current state and text at once, wires the click, and then subscribes to both model
 * listeners so later changes repaint the button. The stop and refresh handlers are plain fields
 * read at click time, so they may be set before or after bind.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import javax.inject.Inject;

public class OmnibarActionButtonController {
    /**
     * Null until bind; every method that touches the view returns early while it is null.
     */
    private ImageView actionButton;
    private ClickListener stopHandler;
    private ClickListener refreshHandler;
    private final OmniboxModel model;
    
    @Inject
    public OmnibarActionButtonController(OmniboxModel model) {
        this.model = model;
    }
    
    public void bind(ImageView actionButton) {
        this.actionButton = actionButton;
        updateIcon(this.model.getState());
        updateVisibility(this.model.getText());
        setupClick();
        // Each call to bind registers another pair of listeners with the model.
        this.model.addStateListener(state -> updateIcon(state));
        this.model.addTextListener(text -> updateVisibility(text));
    }
    
    public void setStopListener(ClickListener listener) {
        this.stopHandler = listener;
    }
    
    public void setRefreshListener(ClickListener listener) {
        this.refreshHandler = listener;
    }
    
    private void setupClick() {
        if (this.actionButton == null) {
            return;
        }
        this.actionButton.setOnClickListener(v -> onClick(v));
    }
    
    /**
     * State 1 routes to stopHandler and state 2 to refreshHandler, matching the icons chosen in
     * updateIcon. A missing handler drops the click, and any other state is only logged.
     */
    private void onClick(View v) {
        switch (this.model.getState()) {
            case 1:
                if (this.stopHandler == null) {
                    return;
                }
                this.stopHandler.onClick();
                return;
            case 2:
                if (this.refreshHandler == null) {
                    return;
                }
                this.refreshHandler.onClick();
                return;
            default:
                Logger.log("Unknown omnibar state.");
                return;
        }
    }
    
    private void updateIcon(int state) {
        if (this.actionButton == null) {
            return;
        }
        switch (state) {
            case 1:
                this.actionButton.setImageResource(OmnibarResourceIds.DrawableRes.omnibar_stop_icon);
                return;
            case 2:
                this.actionButton.setImageResource(OmnibarResourceIds.DrawableRes.omnibar_refresh_icon);
                return;
            default:
                Logger.log("Unknown omnibar state.");
                return;
        }
    }
    
    /**
     * TextUtils.isEmpty is true for both null and "", so either one hides the button with GONE,
     * which also frees its layout space; a query of "a" shows it.
     */
    private void updateVisibility(String query) {
        if (TextUtils.isEmpty(query)) {
            hide();
        } else {
            show();
        }
    }
    
    private void hide() {
        if (this.actionButton == null) {
            return;
        }
        this.actionButton.setVisibility(View.GONE);
    }
    
    private void show() {
        if (this.actionButton == null) {
            return;
        }
        this.actionButton.setVisibility(View.VISIBLE);
    }
}
