/*
 * Finds the tab list container, its close, add and tab buttons and the tab button's root under a
 * given root view once, in the constructor, and exposes them through getters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabListViews {
    private final ViewGroup tabList;
    private final View closeButton;
    private final View addButton;
    private final TextView tabButton;
    private final ViewGroup tabButtonRoot;

    /**
     * Lookups happen only here, so the root must already contain these views; a missing id leaves
     * its final field null for the life of the object.
     */
    public TabListViews(ViewGroup root) {
        tabList = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_tablist);
        closeButton = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_tablist_close_button);
        addButton = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_tablist_add_button);
        tabButton = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_tablist_tab_button);
        tabButtonRoot = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_toolbar_tab_button_root);
    }

    public ViewGroup getTabList() {
        return tabList;
    }

    public TextView getTabButton() {
        return tabButton;
    }

    public View getAddButton() {
        return addButton;
    }

    public View getCloseButton() {
        return closeButton;
    }

    public ViewGroup getTabButtonRoot() {
        return tabButtonRoot;
    }
}
