/*
 * Base for a tab entry whose id and index are fixed at construction, letting observers be told
 * when it changes or is destroyed; subclasses supply its primary and secondary full state.
 */
package unnamed;

import java.util.UUID;

public abstract class TabItem {
    private final ListenerSet<Observer> observers = new ListenerSet<>();
    private final UUID id;
    private final int index;

    protected TabItem(UUID id,int index) {
        this.id = id;
        this.index = index;
    }

    /**
     * Observers are called in ListenerSet iteration order; being final, neither this nor the
     * destroy notice can be altered by subclasses.
     */
    public final void notifyChanged() {
        for (Observer observer : observers) observer.onChanged(this);
    }

    public final void notifyDestroyed() {
        for (Observer observer : observers) observer.onDestroyed(this);
    }

    public final int getIndex() {
        return index;
    }

    public final UUID getId() {
        return id;
    }

    public final void addObserver(Observer observer) {
        observers.add(observer);
    }

    public final void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public abstract TabFullState getPrimaryState();
    public abstract TabFullState getSecondaryState();

    public interface Observer {
        void onChanged(TabItem tab);
        void onDestroyed(TabItem tab);
    }
}
