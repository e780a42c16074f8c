/*
 * Registry of BookmarkListener callbacks; BookmarkCache calls notifyChanged from the main thread
 * with each reloaded list, and the same cursor object reaches every listener.
 */
package unnamed;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookmarkListeners {
        private ListenerSet<BookmarkListener> listeners = new ListenerSet<>();

        @Inject
        public BookmarkListeners() {
        }

        public void addListener(final BookmarkListener listener) {
                listeners.add(listener);
        }

        public void removeListener(final BookmarkListener listener) {
                listeners.remove(listener);
        }

        /**
         * Package-private, so only code in this package, such as BookmarkCache, can broadcast.
         */
        void notifyChanged(final BookmarkCursor cursor) {
                for (final BookmarkListener listener : listeners) {
                        listener.onBookmarksChanged(cursor);
                }
        }
}
