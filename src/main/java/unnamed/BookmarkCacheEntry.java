/*
 * Mutable per-URL record held in BookmarkCache's status cache, where it is updated in place rather
 * than replaced.
 */
package unnamed;

class BookmarkCacheEntry {
        public String url;
        // 0 bookmarked, 1 not bookmarked, 2 unknown
        public int status;
        public long timestamp;
        /**
         * Mapped white-list value; 3 where the type is unknown.
         */
        public int whiteList;

        public BookmarkCacheEntry(final String url, final int status, final long timestamp, final int whiteList) {
                this.url = url;
                this.status = status;
                this.timestamp = timestamp;
                this.whiteList = whiteList;
        }
}
