/*
 * Shows or hides the OmnibarLayoutPresenter when the dark mode differs between the input and
 * output params, as judged by StateListener's isEntering and isLeaving.
 */
package unnamed;

import javax.inject.Inject;

public class TabListActivationListener extends StateListener {

    private OmnibarLayoutPresenter listener;

    @Inject
    public TabListActivationListener(OmnibarLayoutPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onEnter(ActivationParams input, ActivationParams output) {
        // With no output params the outgoing dark mode counts as 2.
        int outputMode = output != null ? output.getDarkMode() : 2;
        if (!isEntering(input.getDarkMode(), outputMode)) {
            return;
        }

        listener.show();
    }

    @Override
    public void onLeave(ActivationParams input, ActivationParams output) {
        // Without output params nothing is left, so hide is skipped.
        if (output == null) {
            return;
        }

        if (!isLeaving(input.getDarkMode(), output.getDarkMode())) {
            return;
        }

        listener.hide();
    }
}
