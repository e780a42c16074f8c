/*
 * Finds the omnibar's views under a given root once, in the constructor: the omnibar itself, the
 * tab button and its root, the text and its container, the progress bar, the action and menu
 * buttons and the security icon. The getters return the stored references; no lookup is repeated
 * later.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ToolbarViews {
    private ViewGroup omnibar;
    private TextView tabButton;
    private ViewGroup tabButtonRoot;
    private TextView text;
    private ProgressBar progress;
    private ImageView actionButton;
    private ImageView menuButton;
    private ViewGroup textContainer;
    private ImageView securityIcon;

    /**
     * findViewById yields null for an id not present under the root, and that null is kept since
     * lookups are not retried. The tab button and its root use different ids from those in
     * TabListViews, so the two classes find separate views.
     */
    public ToolbarViews(ViewGroup root) {
        omnibar = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar);
        tabButton = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_tab_button);
        tabButtonRoot = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_tab_button_root);
        text = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_text);
        progress = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_progress);
        actionButton = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_action_button);
        menuButton = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_menu_button);
        textContainer = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_text_container);
        securityIcon = root.findViewById(OmnibarResourceIds.IdRes.lbro_omnibar_security_icon);
    }

    public ViewGroup getTabButtonRoot() {
        return tabButtonRoot;
    }

    public ViewGroup getTextContainer() {
        return textContainer;
    }

    public ImageView getActionButton() {
        return actionButton;
    }

    public TextView getText() {
        return text;
    }

    public ViewGroup getOmnibar() {
        return omnibar;
    }

    public ImageView getMenuButton() {
        return menuButton;
    }

    public ImageView getSecurityIcon() {
        return securityIcon;
    }

    public TextView getTabButton() {
        return tabButton;
    }
}
