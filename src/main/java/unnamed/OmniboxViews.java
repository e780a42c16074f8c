/*
 * Looks up the omnibox container, its input field and action button under a given root once, in
 * the constructor. findViewById yields null for an id not found under the root, and the getters
 * return that stored result.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.yandex.browser.lite.omnibox.views.OmniboxEditText;

public class OmniboxViews {
    private ViewGroup omnibox;
    private OmniboxEditText input;
    private ImageView actionButton;

    public OmniboxViews(ViewGroup root) {
        omnibox = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omibox);
        input = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibox_input);
        actionButton = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibox_action_button);
    }

    public ViewGroup getOmnibox() {
        return omnibox;
    }

    public ImageView getActionButton() {
        return actionButton;
    }

    public OmniboxEditText getInput() {
        return input;
    }
}
