/*
 * Holds three int values and notifies observers when the primary or the secondary one is set to a
 * different value. The pending value is stored with no notification and no equality check.
 */
package unnamed;

import javax.inject.Inject;

public class ObservableValues {

    private final ListenerSet<ObservableValuesListener> observers
        = new ListenerSet<ObservableValuesListener>();

    /**
     * Secondary and pending start at -1 and primary at 0, so setSecondary(-1) or setPrimary(0) on
     * a fresh instance notifies nobody.
     */
    private int secondary = -1;
    private int pending = -1;
    private int primary;

    @Inject
    public ObservableValues() {
    }

    public void addObserver(ObservableValuesListener listener) {
        observers.add(listener);
    }

    public void removeObserver(ObservableValuesListener listener) {
        observers.remove(listener);
    }

    private void notifyPrimaryChanged() {
        for (ObservableValuesListener listener : observers) {
            listener.onPrimaryChanged(primary);
        }
    }

    private void notifySecondaryChanged() {
        for (ObservableValuesListener listener : observers) {
            listener.onSecondaryChanged(secondary);
        }
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getPending() {
        return pending;
    }

    public void setSecondary(int secondary) {
        // Equal values return early, so observers see only real changes, each receiving the value
        // just stored.
        if (this.secondary == secondary) return;
        this.secondary = secondary;
        notifySecondaryChanged();
    }

    public void setPrimary(int primary) {
        if (primary == this.primary) return;
        this.primary = primary;
        notifyPrimaryChanged();
    }

    public int getPrimary() {
        return primary;
    }

    /**
     * Abstract with empty bodies, so an observer overrides only the callback it needs.
     */
    public abstract static class ObservableValuesListener {
        public void onPrimaryChanged(int newPrimaryId) {
        }

        public void onSecondaryChanged(int newSecondaryId) {
        }
    }
}
