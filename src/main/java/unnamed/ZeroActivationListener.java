/*
 * Shows or hides the TabListController when the zero mode differs between the input and output
 * params, as judged by StateListener's isEntering and isLeaving.
 */
package unnamed;

import javax.inject.Inject;

public class ZeroActivationListener extends StateListener {

    private TabListController listener;


    @Inject
    public ZeroActivationListener(TabListController listener) {
        this.listener = listener;
    }

    @Override
    public void onEnter(ActivationParams input, ActivationParams output) {
        // A null output counts as zero mode 2.
        int outputMode = output != null ? output.getZeroMode() : 2;
        if (!isEntering(input.getZeroMode(), outputMode)) {
            return;
        }

        listener.show();
    }

    @Override
    public void onLeave(ActivationParams input, ActivationParams output) {
        // Without output params there is nothing to leave, so hide is skipped.
        if (output == null) {
            return;
        }

        if (!isLeaving(input.getZeroMode(), output.getZeroMode())) {
            return;
        }

        listener.hide();
    }
}
