/*
 * Shows or hides the feed on activation changes by comparing the getTabHellMode values of the
 * input and output params through StateListener's isEntering and isLeaving.
 */
package unnamed;

import javax.inject.Inject;

public class OmniActivationListener extends StateListener {

    private ZenFeedLifecycleObserver listener;

    @Inject
    public OmniActivationListener(ZenFeedLifecycleObserver listener) {
        this.listener = listener;
    }

    @Override
    public void onEnter(ActivationParams input, ActivationParams output) {
        // With no output params, the outgoing mode counts as the default 2.
        final int outputMode = output != null ? output.getTabHellMode() : 2;
        if (!isEntering(input.getTabHellMode(), outputMode)) {
            return;
        }

        listener.showZenFeed();
    }

    @Override
    public void onLeave(ActivationParams input, ActivationParams output) {
        // Without output params there is nothing to leave, so no hide happens.
        if (output == null) {
            return;
        }

        if (!isLeaving(input.getTabHellMode(), output.getTabHellMode())) {
            return;
        }

        listener.hideZenFeed();
    }
}
