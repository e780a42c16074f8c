/*
 * Tracks which ActivationParams is active and passes each switch to registered listeners.
 * activate() runs transition(), which first sends onDeactivate for the earlier params, then
 * onActivate with the new and earlier params, records the new params and finally fires
 * onActivateStart, so start listeners see the updated fields. Two slots are kept: current skips
 * sticky params while previous takes every one. The query methods compare these slots by identity
 * against the TabType constants. Listeners added after an activation get the current non-sticky
 * params replayed at once.
 */
package unnamed;

import javax.inject.Inject;

/**
 * Keeps the current and the previous activation and notifies listeners on each change.
 */
public class ActivationController {

    private ListenerSet<ActivationListener> listeners = new ListenerSet<>();
    private ListenerSet<ActivateStartListener> startListeners = new ListenerSet<>();
    /**
     * Last non-sticky params passed to activate; stays null until one arrives, so activating only
     * sticky params leaves hasActive() false.
     */
    private ActivationParams current = null;
    /**
     * Last params passed to activate, sticky or not; handed back as the earlier state on the next
     * activation.
     */
    private ActivationParams previous = null;

    @Inject
    public ActivationController() {
    }

    public void activate(ActivationParams output) {
        // The earlier state given to listeners is the last activated params, sticky ones included,
        // not current.
        transition(output, previous);
    }

    /**
     * can be called from other activate methods only
     */
    private void transition(ActivationParams output, ActivationParams prev) {
        if (prev != null) {
            notifyDeactivate(output, prev);
        }

        for (ActivationListener listener : listeners) {
            listener.onActivate(output, prev);
        }

        // Sticky params leave current alone, so after webTab then tabList, current is still webTab
        // and isWebTab() stays true.
        if (!output.isSticky()) {
            current = output;
        }

        previous = output;


        // Runs last so start listeners read the already updated current and previous.
        notifyActivateStart();
    }

    private void notifyDeactivate(ActivationParams output, ActivationParams prev) {
        for (ActivationListener listener : listeners) {
            listener.onDeactivate(output, prev);
        }
    }

    /** FACADE **/
    @Deprecated
    public boolean hasActive() {
        return current != null;
    }

    public boolean isNewTabOrSession() {
        // Identity comparison: only the shared TabType objects match, not other params with the
        // same modes.
        return TabType.newTab == current || TabType.sessionness == current;
    }

    public boolean isOmniDown() {
        return TabType.omniDown == current;
    }

    public boolean isZeroTab() {
        return TabType.zeroTab == current;
    }

    public boolean isNewTabState() {
        return isNewTabOrSession() || isOmniDown() || isZeroTab();
    }


    public boolean isWebTab() {
        return TabType.webTab == current;
    }

    /**
     * isTabList, isDarkSide and isLightSide read previous, since those TabType entries are sticky
     * and never reach current.
     */
    public boolean isTabList() {
        return TabType.tabList == previous;
    }

    public boolean isDarkSide() {
        return TabType.darkSide == previous;
    }

    public boolean isLightSide() {
        return TabType.lightSide == previous;
    }

    /** EVENT API **/
    public void addListener(ActivationListener listener) {
        listeners.add(listener);

        ActivationParams active = current;

        if (active == null) {
            return;
        }

        // A late listener is replayed the current state as if nothing was active before; none yet
        // if only sticky params were activated.
        listener.onActivate(active, null);
    }

    /**
     * Start listeners get no replay when added; they fire only on later activations.
     */
    public void addStartListener(ActivateStartListener listener) {
        startListeners.add(listener);
    }

    private void notifyActivateStart() {
        for (ActivateStartListener listener : startListeners) {
            listener.onActivateStart();
        }
    }

    public interface ActivateStartListener {
        void onActivateStart();
    }

}
