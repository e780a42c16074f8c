/*
 * Assembles the omnibar from its view parts and turns their clicks into named events for outside
 * listeners. The constructor binds the root, omnibox panel, toolbar and progress bar to their
 * controllers, then points each sub-controller callback at a notify method. Each notify method
 * walks its own ListenerSet, which callers fill through the add methods. State goes the other way:
 * the setters forward to OmnibarFacade, while isPanelVisible and addTextListener go to
 * PageInfoModel.
 */
package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;

import com.yandex.browser.lite.omnibox.views.Omnipanel;

import javax.inject.Inject;

public class OmnibarController {
    /**
     * One set per event kind. The sets are read at dispatch time, so a listener added after
     * construction still receives later events.
     */
    private ListenerSet<BackPressedListener> backPressedListeners = new ListenerSet<>();
    private ListenerSet<CompleteListener> completeListeners = new ListenerSet<>();
    private ListenerSet<MenuClickListener> menuClickListeners = new ListenerSet<>();
    private ListenerSet<OmnibarClickListener> omnibarClickListeners = new ListenerSet<>();
    private ListenerSet<OmniboxClickListener> omniboxClickListeners = new ListenerSet<>();
    private final OmnibarFacade panelState;
    private ListenerSet<ReloadClickListener> reloadClickListeners = new ListenerSet<>();
    private ListenerSet<StopClickListener> stopClickListeners = new ListenerSet<>();
    private ListenerSet<TabButtonClickListener> tabButtonClickListeners = new ListenerSet<>();
    private ListenerSet<ActionClickListener> actionClickListeners = new ListenerSet<>();
    private ListenerSet<ToolbarClickListener> toolbarClickListeners = new ListenerSet<>();
    private final PageInfoModel toolbarState;

    public interface ActionClickListener extends ClickListener {
    }

    public interface BackPressedListener {
        void onBackPressed();
    }

    public interface CompleteListener {
        void onComplete(String str);
    }

    /**
     * Package-private base whose single onClick lets dispatchClick serve every click event kind.
     */
    interface ClickListener {
        void onClick();
    }

    public interface MenuClickListener extends ClickListener {
    }

    public interface OmniboxClickListener extends ClickListener {
    }

    public interface OmnibarClickListener extends ClickListener {
    }

    public interface ReloadClickListener extends ClickListener {
    }

    public interface StopClickListener extends ClickListener {
    }

    public interface TabButtonClickListener extends ClickListener {
    }

    public interface ToolbarClickListener extends ClickListener {
    }

    @Inject
    public OmnibarController(Activity activity, OmnibarRootController rootController, OmnibarPanel panel, OmnipanelView view, ProgressPresenter progressPresenter, OmnibarFacade panelState2, PageInfoModel toolbarState2, OmnibarLayoutPresenter toolbarController) {
        this.panelState = panelState2;
        this.toolbarState = toolbarState2;
        Omnipanel omnipanel = view.getView();
        // findViewById returns null if the activity's layout lacks this id, and that value is
        // passed to progressPresenter unchanged.
        ProgressBar progress = (ProgressBar) activity.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_progress);
        // Each bind receives its part of the same Omnipanel, so the root, omnibox and toolbar
        // controllers share one view tree.
        rootController.bind(omnipanel.getOmnibar());
        panel.bind(omnipanel.getOmnibox());
        toolbarController.bind(omnipanel.getToolbar());
        progressPresenter.bind(progress);
        panel.setInputCompleteListener(text -> notifyComplete(text));
        panel.setBackPressedListener(() -> notifyBackPressed());
        // Callbacks are routed by position, not by name: refresh reaches OmnibarClickListener,
        // stop reaches TabButtonClickListener, the root click handler reaches ActionClickListener,
        // and the tab count reaches ToolbarClickListener. Changing a line here changes which add
        // method's listeners receive that click.
        rootController.setRefreshListener(() -> notifyOmnibarClicked());
        rootController.setStopListener(() -> notifyTabButtonClicked());
        rootController.setClickHandler(() -> notifyActionClicked());
        rootController.setTabCountListener(() -> notifyToolbarClicked());
        rootController.setMenuListener(() -> notifyMenuClicked());
        // In the same way, the toolbar's clickable, count and view callbacks reach
        // OmniboxClickListener, StopClickListener and ReloadClickListener.
        toolbarController.setClickableListener(() -> notifyOmniboxClicked());
        toolbarController.setCountListener(() -> notifyStopClicked());
        toolbarController.setViewListener(() -> notifyReloadClicked());
    }

    private void notifyOmnibarClicked() {
        dispatchClick(this.omnibarClickListeners);
    }

    private void notifyTabButtonClicked() {
        dispatchClick(this.tabButtonClickListeners);
    }

    private void notifyActionClicked() {
        dispatchClick(this.actionClickListeners);
    }

    private void notifyToolbarClicked() {
        dispatchClick(this.toolbarClickListeners);
    }

    private void notifyMenuClicked() {
        dispatchClick(this.menuClickListeners);
    }

    private void notifyOmniboxClicked() {
        dispatchClick(this.omniboxClickListeners);
    }

    private void notifyStopClicked() {
        dispatchClick(this.stopClickListeners);
    }

    private void notifyReloadClicked() {
        dispatchClick(this.reloadClickListeners);
    }

    /**
     * Back presses and completed input have their own listener types, so they are dispatched by
     * separate loops; notifyComplete passes the panel's text on unchanged.
     */
    private void notifyBackPressed() {
        for (BackPressedListener listener : this.backPressedListeners) {
            listener.onBackPressed();
        }
    }

    private void notifyComplete(String text) {
        for (CompleteListener listener : this.completeListeners) {
            listener.onComplete(text);
        }
    }

    /**
     * Calls listeners in the set's iteration order, and an empty set makes the click a no-op. The
     * wildcard lets this one loop serve all eight click sets.
     */
    private void dispatchClick(ListenerSet<? extends ClickListener> listeners) {
        for (ClickListener c : listeners) {
            c.onClick();
        }
    }

    public void setExpanded(boolean expanded) {
        this.panelState.setExpanded(expanded);
    }

    public void setQuery(String query) {
        this.panelState.setQuery(query);
    }

    /**
     * Calls reset on OmnibarFacade; OmniboxPresenter uses this when it hides the omnibar.
     */
    public void notifyChanged() {
        this.panelState.reset();
    }

    public void setProgress(int progress) {
        this.panelState.setProgress(progress);
    }

    public void setTabCount(int count) {
        this.panelState.setTabCount(count);
    }

    /**
     * Reads PageInfoModel's active flag, not OmnibarFacade.
     */
    public boolean isPanelVisible() {
        return this.toolbarState.isActive();
    }

    public void setLockState(SecurityConstants.SecurityError type) {
        this.panelState.setLockState(type);
    }

    public void addTextListener(PageInfoModel.TextListener l) {
        this.toolbarState.addTextListener(l);
    }

    public void addToolbarClickListener(ToolbarClickListener toolbarClickListener) {
        this.toolbarClickListeners.add(toolbarClickListener);
    }

    public void addActionClickListener(ActionClickListener l) {
        this.actionClickListeners.add(l);
    }

    public void addTabButtonClickListener(TabButtonClickListener l) {
        this.tabButtonClickListeners.add(l);
    }

    public void addOmnibarClickListener(OmnibarClickListener l) {
        this.omnibarClickListeners.add(l);
    }

    public void addMenuClickListener(MenuClickListener l) {
        this.menuClickListeners.add(l);
    }

    public void addCompleteListener(CompleteListener l) {
        this.completeListeners.add(l);
    }

    public void addBackPressedListener(BackPressedListener l) {
        this.backPressedListeners.add(l);
    }

    public void addReloadClickListener(ReloadClickListener l) {
        this.reloadClickListeners.add(l);
    }

    public void addStopClickListener(StopClickListener l) {
        this.stopClickListeners.add(l);
    }

    public void addOmniboxClickListener(OmniboxClickListener l) {
        this.omniboxClickListeners.add(l);
    }
}
