/*
 * Hosts the selected tab's view inside the activity's tab container frame and shows or hides that
 * tab's navigation state. Each tab selection detaches the old view and navigation state and
 * attaches the new ones. updateVisibility shows the tab only while the screen is resumed (shown)
 * and the activation is not a new-tab state (wantsFocus). wantsFocus is computed in start() and
 * recomputed by an activation start listener after each activate, which also moves focus to the
 * container while the web tab is current.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class TabContainerView implements Startable, Stoppable, LifecycleObserver, LifecycleListener {

    private final FrameLayout container;
    private final ActivationController activation;
    private final TabController2 tabManager;

    private LazyView tabView;
    private TabGroup tabController;

    private boolean shown;
    private boolean wantsFocus;

    @Inject
    public TabContainerView(
            Activity activity,
            LifecycleRegistries registries,
            ActivationController activation,
            TabController2 tabManager) {

        registries.register(this);

        this.activation = activation;
        // The layout must contain this id; the cast expects a FrameLayout.
        container = (FrameLayout) activity.findViewById(R.id.bro_lite_tab_container);


        this.tabManager = tabManager;
    }

    @Override
    public void start() {
        // Starts hidden until onResume sets shown.
        shown = false;
        wantsFocus = !activation.isNewTabState();

        bindTab(tabManager.getCurrentTab());

        activation.addStartListener(new ActivateStartFocusListener());

        tabManager.setTabModelObserver(new ViewTabSelectionObserver(), true);
    }

    @Override
    public void stop() {
        // Unbinds the tab so the container holds no tab view after stop.
        detachView();
    }

    @Override
    public void pause() {
        shown = false;

        updateVisibility();
    }

    @Override
    public void onResume() {
        shown = true;

        updateVisibility();
    }

    private void bindTab(Tab newTab) {
        // Always detach first so the container never holds two tab views; a null tab leaves it
        // empty.
        detachView();

        if (newTab == null) {
            return;
        }

        tabView = newTab.getView();
        tabController = newTab.getNavigationState();

        attachView();
    }

    private void attachView() {
        if (tabView != null) {
            View anView = tabView.getView();

            // Makes the tab view fill the container in both directions.
            anView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            container.addView(anView);
        }

        if (tabController != null) {
            tabController.attach();
        }

        // Applies the current flags to the newly attached state, e.g. a tab selected while paused
        // stays hidden.
        updateVisibility();
    }

    private void detachView() {
        if (tabView != null) {
            container.removeView(tabView.getView());
        }

        if (tabController != null) {
            // Hidden before detaching so the old navigation state does not stay visible.
            tabController.hide();
            tabController.detach();
        }

        tabView = null;
        tabController = null;

    }

    private void updateVisibility() {
        // Nothing to show or hide when no tab is bound.
        if (tabController == null) {
            return;
        }

        // Both flags must hold; e.g. resumed while a new tab is active gives shown true and
        // wantsFocus false, so the tab stays hidden.
        if (shown && wantsFocus) {
            tabController.show();

            requestFocusIfNeeded();
        } else {
            tabController.hide();
        }
    }

    private void requestFocusIfNeeded() {
        // Focus goes to the container only while the web tab is current and a tab view is
        // attached.
        if (activation.isWebTab() && tabView != null) {
            container.requestFocus();
        }
    }

    class ViewTabSelectionObserver extends TabModelObserver {
        @Override
        public void onTabSelected(Tab tab) {
            bindTab(tab);
        }
    }

    class ActivateStartFocusListener implements ActivationController.ActivateStartListener {
        @Override
        public void onActivateStart() {
            // Runs after ActivationController has updated its state, so isNewTabState reflects the
            // new activation.
            wantsFocus = !activation.isNewTabState();
            updateVisibility();
            requestFocusIfNeeded();
        }
    }
}
