/*
 * Shows the OmnibarRootController when the tab-list mode changes away from 1 and hides it when
 * that mode changes away from 2, using the StateListener tests.
 */
package unnamed;

import javax.inject.Inject;

public class OverlayListener extends StateListener {
    private OmnibarRootController overlay;

    @Inject
    public OverlayListener(OmnibarRootController overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onEnter(ActivationParams oldProps, ActivationParams newProps) {
        // A null newProps counts as mode 2, so an old tab-list mode of 1 still shows the overlay.
        if (!isEntering(oldProps.getTabListMode(), newProps != null ? newProps.getTabListMode() : 2)) {
            return;
        }

        overlay.show();
    }

    @Override
    public void onLeave(ActivationParams oldProps, ActivationParams newProps) {
        // A null new state is ignored here and never hides anything.
        if (newProps == null) {
            return;
        }

        if (!isLeaving(oldProps.getTabListMode(), newProps.getTabListMode())) {
            return;
        }

        overlay.hide();
    }
}
