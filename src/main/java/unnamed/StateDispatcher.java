/*
 * Turns activation events into state-listener calls. onActivate calls onEnter and onDeactivate
 * calls onLeave on every listener the registry holds, passing the old and new params unchanged.
 */
package unnamed;

import javax.inject.Inject;

public class StateDispatcher extends ActivationListener {
    private StateListenerRegistry listeners;

    @Inject
    public StateDispatcher(StateListenerRegistry listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onActivate(ActivationParams oldProps, ActivationParams newProps) {
        // The registry's set is read again on every event, so listeners added to it later are
        // included.
        for (StateListener listener : listeners.getListeners()) {
            listener.onEnter(oldProps, newProps);
        }
    }

    @Override
    public void onDeactivate(ActivationParams oldProps, ActivationParams newProps) {
        for (StateListener listener : listeners.getListeners()) {
            listener.onLeave(oldProps, newProps);
        }
    }
}
