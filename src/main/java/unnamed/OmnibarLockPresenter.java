/*
 * Shows a lock icon whose image follows the omnibox security level and which is visible only while
 * the omnibox text is non-empty. bind stores the view, applies the current level and text, and
 * then subscribes to both. Image and visibility therefore update independently of each other.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import javax.inject.Inject;

public class OmnibarLockPresenter {

    private final OmniboxModel model;

    private ImageView iconView;

    @Inject
    public OmnibarLockPresenter(OmniboxModel model) {
        this.model = model;
    }

    public void bind(ImageView view) {

        iconView = view;
        updateLockIcon(model.getSecurityLevel());
        updateVisibility(model.getText());

        model.addSecurityLevelListener(securityLevel -> updateLockIcon(securityLevel));
        model.addTextListener(text -> updateVisibility(text));

    }

    private void hideIcon() {
        if (iconView == null) {
            return;
        }
        iconView.setVisibility(View.GONE);
    }

    private void showIcon() {
        if (iconView == null) {
            return;
        }
        iconView.setVisibility(View.VISIBLE);
    }

    private void updateLockIcon(SecurityConstants.SecurityError securityError) {
        if (iconView == null) {
            return;
        }

        // Severity 0 sets the closed lock drawable, 1 and 3 set the opened red lock drawable, and
        // 2 or any other value clears the image. Visibility is left unchanged, so with non-empty
        // text the icon can be visible but blank.
        switch (securityError.severity) {
            case 0:
                iconView.setImageResource(OmnibarResourceIds.DrawableRes.omnibar_lock_closed_icon);
                break;
            case 2:
                iconView.setImageDrawable(null);
                break;
            case 1:
            case 3:
                iconView.setImageResource(OmnibarResourceIds.DrawableRes.omnibar_lock_opened_red_icon);
                break;
            default:
                iconView.setImageDrawable(null);
                break;
        }
    }

    private void updateVisibility(String text) {
        // Null or empty text hides the icon with GONE; any other text shows it, whatever the
        // security level.
        if (TextUtils.isEmpty(text)) {
            hideIcon();
            return;
        }

        showIcon();
    }
}
