package unnamed;

import android.graphics.Bitmap;

/**
 * Holds the displayed state of a tab: title, URL, state, security type and favicon,
 * and notifies {@link TabObserver}s about changes.
 */
public class TabInfo2 {

    private ListenerSet<TabObserver> observers = new ListenerSet<>();

    /**
     * Title and URL are never null after construction, because the constructor maps null to "".
     */
    private String title = "";
    private String url = "";
    private int state;
    private SecurityConstants.SecurityError type = SecurityConstants.DEFAULT;

    private Bitmap favicon;

    public TabInfo2(String title, String url) {
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
    };

    public void addObserver(TabObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(TabObserver observer) {
        observers.remove(observer);
    }

    /**
     *
     * @return Tab title.
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @return Tab URL.
     */
    public String getUrl() { return url; }

    /**
     *
     * @return the Tab state.
     */
    public int getState() {
        return state;
    }

    /**
     *
     * @return the security type associated with the web page currently loaded
     */
    public SecurityConstants.SecurityError getType() {
        return type;
    }

    /**
     *
     * @return the favicon
     */
    public Bitmap getFavicon() {
        return favicon;
    }

    /**
     *
     * @param state Tab new state
     */
    public void setState(int state) {
        // Observers are told only when the value changes.
        if (this.state == state) return;
        this.state = state;
        for (TabObserver observer : observers) observer.onStateChanged(this.state);
    }


    /**
     * Set URL which changed for the Tab.
     * @param url new tab URL.
     */
    public void setUrl(String url) {
        // url must be non-null. An equal URL sends no event.
        if (url.equals(this.url)) return;
        this.url = url;
        for (TabObserver observer : observers) observer.onUrlChanged(this.url);
    }



    /**
     * Set title which changed for the Tab.
     * @param title new tab title.
     */
    public void setTitle(String title) {
        if (title.equals(this.title)) return;
        this.title = title;
        // A title change also sends onTypeChanged with the current, unchanged type.
        notifyTitleChanged();
        notifyTypeChanged();
    }

    /**
     * Set the favicon which changed for the Tab.
     * @param favicon new favicon.
     */
    public void setFavicon(Bitmap favicon) {
        // Always notifies, even when the favicon is the same or null.
        this.favicon = favicon;
        for (TabObserver observer : observers) observer.onFaviconChanged();
    }

    /**
     * Set security type which changed for the Tab.
     * @param type - new security type.
     */
    public void setType(SecurityConstants.SecurityError type) {
        // Observers are told only when the type differs.
        if (this.type.equals(type)) return;
        this.type = type;
        notifyTypeChanged();
    }

    private void notifyTypeChanged() {
        for (TabObserver observer : observers) observer.onTypeChanged(type);
    }

    private void notifyTitleChanged() {
        for (TabObserver observer : observers) observer.onTitleChanged(title);
    }
}
