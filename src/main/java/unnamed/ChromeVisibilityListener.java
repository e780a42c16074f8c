/*
 * Shows the chrome when the omni mode changes away from 1 and hides it when the omni mode changes
 * away from 2, using the StateListener tests.
 */
package unnamed;

import javax.inject.Inject;

public class ChromeVisibilityListener extends StateListener {
    private ChromeController chrome;

    @Inject
    public ChromeVisibilityListener(ChromeController chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onEnter(ActivationParams oldProps, ActivationParams newProps) {
        // A null newProps is treated as mode 2, so an old omni mode of 1 still shows the chrome.
        if (!isEntering(oldProps.getOmniMode(), newProps != null ? newProps.getOmniMode() : 2)) {
            return;
        }

        chrome.show();
    }

    @Override
    public void onLeave(ActivationParams oldProps, ActivationParams newProps) {
        // Here a null new state is ignored rather than given a default value.
        if (newProps == null) {
            return;
        }

        if (!isLeaving(oldProps.getOmniMode(), newProps.getOmniMode())) {
            return;
        }

        chrome.hide();
    }
}
