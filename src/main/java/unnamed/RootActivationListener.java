/*
 * Shows or hides the ProgressPresenter when the light mode differs between activations, judged by
 * StateListener's isEntering and isLeaving on the input and output params.
 */
package unnamed;

import javax.inject.Inject;

public class RootActivationListener extends StateListener {

    private ProgressPresenter callbacks;

    @Inject
    public RootActivationListener(ProgressPresenter callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onEnter(ActivationParams input, ActivationParams output) {
        // A null output counts as mode 2, the ActivationParams default.
        int outputMode = output != null ? output.getLightMode() : 2;
        if (!isEntering(input.getLightMode(), outputMode)) {
            return;
        }

        callbacks.show();
    }

    @Override
    public void onLeave(ActivationParams input, ActivationParams output) {
        // Without output params nothing is left, so hide is never called.
        if (output == null) {
            return;
        }

        if (!isLeaving(input.getLightMode(), output.getLightMode())) {
            return;
        }

        callbacks.hide();
    }
}
