/*
 * Callback that receives each reloaded bookmark list broadcast by BookmarkListeners.
 */
package unnamed;

public interface BookmarkListener {
        void onBookmarksChanged(BookmarkCursor cursor);
}
