/*
 * Wraps a query cursor over the urls table and reads bookmark fields by column name, mapping the
 * stored white-list and UI type codes through WhiteListMapper and ModeMapper.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

public class BookmarkCursor extends CursorWrapper {
        private final int rowIdColumn;
        private final int urlColumn;
        private final int timestampColumn;
        private final int whiteListColumn;
        private final int uiTypeColumn;
        private final int titleColumn;

        public BookmarkCursor(final Cursor cursor) {
                super(cursor);
                // Indexes are resolved once here; a column missing from the wrapped cursor gets -1
                // from getColumnIndex.
                rowIdColumn = cursor.getColumnIndex("rowid");
                urlColumn = cursor.getColumnIndex("original_url");
                timestampColumn = cursor.getColumnIndex("added_timestamp");
                whiteListColumn = cursor.getColumnIndex("white_list");
                uiTypeColumn = cursor.getColumnIndex("ui_type");
                titleColumn = cursor.getColumnIndex("title");
        }

        public static BookmarkCursor wrap(Cursor cursor) {
                // A null cursor becomes an EmptyCursor, so callers get a usable BookmarkCursor
                // with zero rows.
                if (cursor == null) {
                        cursor = new EmptyCursor();
                }
                return new BookmarkCursor(cursor);
        }

        public String getUrl() {
                return getString(urlColumn);
        }

        public long getRowId() {
                return getLong(rowIdColumn);
        }

        public long getTimestamp() {
                return getLong(timestampColumn);
        }

        /**
         * Returns the mapped value, not the raw stored integer.
         */
        public int getWhiteList() {
                return WhiteListMapper.fromDatabase(getInt(whiteListColumn));
        }

        public String getTitle() {
                return getString(titleColumn);
        }

        public int getUiType() {
                // Also a mapped value, passed through ModeMapper.toLayoutMode.
                return ModeMapper.toLayoutMode(getInt(uiTypeColumn));
        }
}
