/*
 * Base callback for activation changes with empty defaults, so subclasses override only what they
 * need.
 */
package unnamed;

public abstract class ActivationListener {

    public void onActivate(ActivationParams input, ActivationParams output) {
    }

    public void onDeactivate(ActivationParams input, ActivationParams output) {
    }
}
