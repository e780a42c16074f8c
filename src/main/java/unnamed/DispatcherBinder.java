/*
 * All of its work happens in the constructor, which adds the StateDispatcher as a listener on the
 * ActivationController, so obtaining an instance is what connects the two.
 */
package unnamed;

import javax.inject.Inject;

public class DispatcherBinder {
    private ActivationController navigator;
    private StateDispatcher dispatcher;

    @Inject
    public DispatcherBinder(ActivationController navigator, StateDispatcher dispatcher) {
        this.navigator = navigator;
        this.dispatcher = dispatcher;
        this.navigator.addListener(this.dispatcher);
    }
}
