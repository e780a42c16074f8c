/*
 * Observable tab count: setCount stores the value and notifies every registered CountListener even
 * when the count is unchanged, and reset is setCount(0).
 */
package unnamed;

import javax.inject.Inject;

public class TabCounterModel {
    private final ListenerSet<CountListener> countListeners = new ListenerSet<>();
    private int count;

    @Inject
    public TabCounterModel() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        notifyCountChanged(count);
    }

    public void reset() {
        setCount(0);
    }

    public void addCountListener(CountListener listener) {
        countListeners.add(listener);
    }

    /**
     * Listeners run synchronously inside setCount.
     */
    private void notifyCountChanged(int count) {
        for (CountListener countListener : countListeners) {
            countListener.onCountChanged(count);
        }
    }

    public interface CountListener {
        void onCountChanged(int count);
    }
}
