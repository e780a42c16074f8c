/*
 * Holds one bookmark's id, URL, title and two flags. All are fixed at construction and exposed
 * only through getters.
 */
package unnamed;

/**
 * One bookmark row as the strip shows it.
 */
public class BookmarkItem {
    private final long id;
    private final String url;
    private final String title;
    private final boolean readOnly;
    private final boolean logoView;

    public BookmarkItem(long id, String url, String title, boolean readOnly, boolean logoView) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.readOnly = readOnly;
        this.logoView = logoView;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Returns the fifth constructor argument, logoView; no other accessor reads it.
     */
    public boolean isLoadOnlyWhenVisible() {
        return logoView;
    }
}
