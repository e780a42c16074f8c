/*
 * Presents a BookmarkCursor as an ItemList, building each BookmarkItem on demand from the row at
 * the requested position.
 */
package unnamed;

class BookmarkRows implements ItemList {
        private final BookmarkCursor cursor;

        public BookmarkRows(final BookmarkCursor cursor) {
                this.cursor = cursor;
        }

        @Override
        public int getCount() {
                return cursor.getCount();
        }

        @Override
        public BookmarkItem getItem(final int position) {
                // Moves the shared cursor, so items are read one at a time and the cursor is left
                // on the last requested row.
                cursor.moveToPosition(position);
                // Each of the two flags is true only when the mapped white-list or UI type value
                // equals 1.
                return new BookmarkItem(cursor.getRowId(), cursor.getUrl(), cursor.getTitle(), cursor.getWhiteList() == 1, cursor.getUiType() == 1);
        }
}
