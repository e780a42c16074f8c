/*
 * Binds the omnibar's root view, hands each child view to its own presenter, and then keeps the
 * root background in step with the model's text. Click listeners set here are forwarded to the
 * owning presenter, except the text-container click, which this class keeps and calls itself. show
 * and hide act on the root view only after bind.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

public class OmnibarRootController {
    private ClickListener clickHandler;
    private final OmnibarActionButtonController actionButtonController;
    private final OmnibarHintPresenter hintPresenter;
    private final OmnibarLockPresenter lockPresenter;
    private final OmnibarMenuPresenter menuPresenter;
    private final OmniboxModel model;
    private ViewGroup rootView;
    private final TabCountButtonPresenter tabCountPresenter;
    
    @Inject
    public OmnibarRootController(OmnibarMenuPresenter menuPresenter, OmnibarLockPresenter lockPresenter, OmnibarActionButtonController actionButtonController, TabCountButtonPresenter tabCountButtonController, OmnibarHintPresenter hintPresenter, OmniboxModel model) {
        this.menuPresenter = menuPresenter;
        this.lockPresenter = lockPresenter;
        this.actionButtonController = actionButtonController;
        this.tabCountPresenter = tabCountButtonController;
        this.hintPresenter = hintPresenter;
        this.model = model;
    }
    
    /**
     * rootView is assigned before the text listener is registered, so onTextChanged never finds it
     * unset. The background is set only on text events, not at bind time.
     */
    public void bind(ToolbarViews root) {
        this.rootView = root.getOmnibar();
        this.tabCountPresenter.bind(root.getTabButton(), root.getTabButtonRoot());
        this.hintPresenter.bind(root.getText());
        this.actionButtonController.bind(root.getActionButton());
        this.menuPresenter.bind(root.getMenuButton());
        this.lockPresenter.bind(root.getSecurityIcon());
        root.getTextContainer().setOnClickListener(v -> onRootClicked(v));
        this.model.addTextListener(text -> onTextChanged(text));
    }
    
    private void onRootClicked(View v) {
        if (this.clickHandler == null) {
            return;
        }
        this.clickHandler.onClick();
    }
    
    private void onTextChanged(String text) {
        updateBackground(TextUtils.isEmpty(text));
    }
    
    /**
     * Empty or null text picks omnibox_background, and any other text picks omnibar_background;
     * for "" missedQuery is true.
     */
    private void updateBackground(boolean missedQuery) {
        Assertions.checkNotNull("mRoot is should not be null", this.rootView);
        this.rootView.setBackgroundResource(missedQuery ? OmnibarResourceIds.DrawableRes.omnibox_background : OmnibarResourceIds.DrawableRes.omnibar_background);
    }
    
    public void show() {
        if (this.rootView == null) {
            return;
        }
        this.rootView.setVisibility(View.VISIBLE);
    }
    
    public void hide() {
        if (this.rootView == null) {
            return;
        }
        this.rootView.setVisibility(View.GONE);
    }
    
    /**
     * Read at click time, so the handler may be set before or after bind; with no handler set, the
     * click is ignored.
     */
    public void setClickHandler(ClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }
    
    /**
     * Forwarded immediately, so these setters work before bind as well.
     */
    public void setStopListener(ClickListener listener) {
        this.actionButtonController.setStopListener(listener);
    }
    
    public void setRefreshListener(ClickListener listener) {
        this.actionButtonController.setRefreshListener(listener);
    }
    
    public void setTabCountListener(ClickListener listener) {
        this.tabCountPresenter.setListener(listener);
    }
    
    public void setMenuListener(ClickListener listener) {
        this.menuPresenter.setListener(listener);
    }
}
