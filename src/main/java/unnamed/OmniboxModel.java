/*
 * Observable omnibox state: text, security level, a counter, an active flag, load progress and an
 * integer state, each with its own ListenerSet. Each setter stores its value and then notifies
 * that set's listeners; only setState skips unchanged values. setProgress also drives the state,
 * so one call can notify state listeners and then progress listeners.
 */
package unnamed;

import javax.inject.Inject;

public class OmniboxModel {
    private final ListenerSet<StateListener> stateListeners = new ListenerSet<>();
    private final ListenerSet<TextListener> textListeners = new ListenerSet<>();
    private final ListenerSet<SecurityLevelListener> securityLevelListeners = new ListenerSet<>();
    private final ListenerSet<CounterListener> counterListeners = new ListenerSet<>();
    private final ListenerSet<ActiveListener> activeListeners = new ListenerSet<>();
    private final ListenerSet<ProgressListener> progressListeners = new ListenerSet<>();
    private String text;
    private int counter;
    private boolean active;
    private int progress;
    /**
     * The state starts at 2, the value setProgress sets once loading finishes, and reset restores
     * it.
     */
    private int state = 2;
    /**
     * The security level starts at SecurityConstants.DEFAULT, which reset also restores.
     */
    private SecurityConstants.SecurityError securityLevel = SecurityConstants.DEFAULT;

    @Inject
    public OmniboxModel() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        notifyTextChanged(text);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Equal values return early, so state listeners hear only real changes; the other setters
        // notify even when the value is the same.
        if (this.state == state)
            return;
        this.state = state;
        notifyStateChanged(this.state);
    }

    public SecurityConstants.SecurityError getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(SecurityConstants.SecurityError securityLevel) {
        this.securityLevel = securityLevel;
        notifySecurityLevelChanged(securityLevel);
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
        notifyCounterChanged(this.counter);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        notifyActiveChanged(this.active);
    }

    /**
     * Example: setProgress(40) sets state 1, notifying state listeners if it was 2, then notifies
     * progress listeners with 40; 100 or more sets state 2. Negative values take the loading
     * branch.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        // state 1 while the page is loading, 2 once progress reaches 100
        if (progress < 100) {
            setState(1);
        } else {
            setState(2);
        }

        notifyProgressChanged(progress);
    }

    /**
     * Order matters: setProgress(0) moves the state to 1 and setState(2) later moves it back, so a
     * reset from state 2 makes state listeners see 1 then 2. Text becomes "" rather than null, and
     * the active flag is left untouched.
     */
    public void reset() {
        setProgress(0);
        setSecurityLevel(SecurityConstants.DEFAULT);
        setText("");
        setState(2);
        setCounter(0);
    }

    public void addSecurityLevelListener(SecurityLevelListener listener) {
        securityLevelListeners.add(listener);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void addTextListener(TextListener listener) {
        textListeners.add(listener);
    }

    public void addCounterListener(CounterListener listener) {
        counterListeners.add(listener);
    }

    public void addActiveListener(ActiveListener listener) {
        activeListeners.add(listener);
    }

    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    /**
     * Listeners run synchronously on the calling thread, inside the setter that changed the value.
     */
    private void notifyProgressChanged(int progress) {
        for (ProgressListener listener : progressListeners) {
            listener.onProgressChanged(progress);
        }
    }

    private void notifyStateChanged(int state) {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }

    private void notifyTextChanged(String text) {
        for (TextListener listener : textListeners) {
            listener.onTextChanged(text);
        }
    }

    private void notifySecurityLevelChanged(SecurityConstants.SecurityError securityLevel) {
        for (SecurityLevelListener listener : securityLevelListeners) {
            listener.onSecurityLevelChanged(securityLevel);
        }
    }

    private void notifyCounterChanged(int counter) {
        for (CounterListener listener : counterListeners) {
            listener.onCounterChanged(counter);
        }
    }

    /**
     * Active listeners are called through their own onStateChanged(boolean), separate from
     * StateListener.onStateChanged(int).
     */
    private void notifyActiveChanged(boolean active) {
        for (ActiveListener listener : activeListeners) {
            listener.onStateChanged(active);
        }
    }

    public interface ActiveListener {
        void onStateChanged(boolean active);
    }

    public interface CounterListener {
        void onCounterChanged(int counter);
    }

    public interface SecurityLevelListener {
        void onSecurityLevelChanged(SecurityConstants.SecurityError securityLevel);
    }

    public interface TextListener {
        void onTextChanged(String text);
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
