/*
 * A base for listeners that decide from two integer mode values whether something is entering or
 * leaving. For example, isEntering(1, 2) is true, while isEntering(1, 1) and isEntering(2, 1) are
 * false. Likewise, isLeaving(2, 1) is true and isLeaving(2, 2) is false.
 */
package unnamed;

public abstract class StateListener {
    protected boolean isEntering(int oldState, int newState) {
        return isChanged(oldState, newState) && oldState == 1;
    }

    protected boolean isLeaving(int oldState, int newState) {
        return isChanged(oldState, newState) && oldState == 2;
    }

    // State 3 never counts as a change.
    private boolean isChanged(int oldState, int newState) {
        return oldState != 3 && oldState != newState;
    }

    public abstract void onEnter(ActivationParams oldProps, ActivationParams newProps);

    public abstract void onLeave(ActivationParams oldProps, ActivationParams newProps);
}
