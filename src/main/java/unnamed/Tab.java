/*
 * Abstract base for a browser tab. It holds the fixed id, title and incognito flag, a settable
 * parent link and a per-tab extras map. Subclasses supply the view, the delegate holder, the
 * navigation state, the history and the loading.
 */
package unnamed;

import java.util.HashMap;
import java.util.UUID;

public abstract class Tab {
    private final UUID tabId;

    private final boolean incognito;
    private final String title;
    private final HashMap<Object, Object> extras = new HashMap<>();
    private Tab parent;

    protected Tab(UUID tabId, String title, boolean incognito) {
        this.tabId = tabId;
        this.incognito = incognito;
        this.title = title;
    }

    /**
     * Each key may be stored only once: a second put with an equal key throws RuntimeException
     * instead of overwriting. Keys are compared by equals and hashCode.
     */
    public <T> void putExtra(Object key, T value) {
        if (extras.containsKey(key)) {
            throw new RuntimeException("Value for given key already stored");
        }
        extras.put(key, value);
    }

    public abstract LazyView getView();

    public abstract CallbackHolder getDelegate();

    public UUID getId() {
        return tabId;
    }

    public final String getTitle() {
        return title;
    }

    public boolean isIncognito() {
        return incognito;
    }

    /**
     * The parent is null until setParent is called. TabController2 uses a non-null parent to
     * choose between close types 1 and 4.
     */
    public Tab getParent() {
        return parent;
    }

    public final void setParent(Tab tab) {
        parent = tab;
    }

    public abstract void setOpener(Tab tab);

    public abstract boolean loadUrl(LoadParams loadParams);

    public abstract NavigationActions getSettings();

    public abstract TabGroup getNavigationState();

    public abstract ExternalAppHolder getExternalAppHolder();

    public abstract TabItem getBrowserClient();

    public abstract TabInfo2 getHistory();
}
