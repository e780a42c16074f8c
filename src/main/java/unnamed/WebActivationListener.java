/*
 * Shows or hides the OmnibarPanel when the web tab mode differs between the input and output
 * params, as judged by StateListener's isEntering and isLeaving.
 */
package unnamed;

import javax.inject.Inject;

public class WebActivationListener extends StateListener {

    private OmnibarPanel listener;

    @Inject
    public WebActivationListener(OmnibarPanel listener) {
        this.listener = listener;
    }

    @Override
    public void onEnter(ActivationParams input, ActivationParams output) {
        // A null output counts as web tab mode 2.
        int outputMode = output != null ? output.getWebTabMode() : 2;
        if (!isEntering(input.getWebTabMode(), outputMode)) {
            return;
        }

        listener.show();
    }

    @Override
    public void onLeave(ActivationParams input, ActivationParams output) {
        // Without output params nothing is left, so the panel stays as it is.
        if (output == null) {
            return;
        }

        if (!isLeaving(input.getWebTabMode(), output.getWebTabMode())) {
            return;
        }

        listener.hide();
    }
}
