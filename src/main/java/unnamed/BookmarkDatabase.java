/*
 * Stores bookmarks in a SQLite table named urls, one row per URL, keeping both the URL as given
 * and the form UrlNormalizer produces. Lookups, duplicate checks and deletes match a row by either
 * form, so two spellings that normalize alike count as one bookmark. A callback registered with
 * the helper imports BookmarkProvider entries into the database it is given. Each public method
 * other than rewriteUrls and queryAll first calls MainThread.checkMainThread.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookmarkDatabase {

        private static final String TAG = "ft";

        private final BookmarksDatabase dbHelper;
        private final BookmarkProvider source;

        @Inject
        public BookmarkDatabase(final BookmarksDatabase dbHelper, final BookmarkProvider source) {
                this.dbHelper = dbHelper;
                this.source = source;
                // Registered in the constructor, before this object makes any database call
                // through the helper.
                this.dbHelper.setCreateCallback((db) -> importFromSource(db));
        }

        private void importFromSource(final SQLiteDatabase db) {
                // One timestamp for the whole import, so every imported row shares the same added
                // time.
                final long now = Clock.now();
                for (BookmarkProvider.BookmarkEntry entry : source.getBookmarks()) {
                        final int whiteList = WhiteListMapper.fromType(entry.type);
                        final int uiType = ModeMapper.toDisplayMode(entry.iconType);
                        // Writes through the db handed to the callback, with a null title and the
                        // entry's clid name kept for later rewrites.
                        insert(db, entry.url, entry.clid, now, whiteList, uiType, null);
                }
        }

        public void add(final String url, final String clidName, final long timestamp, final int whiteList, final int uiType, final String title) {
                MainThread.checkMainThread();
                insert(dbHelper.getWritableDatabase(), url, clidName, timestamp, whiteList, uiType, title);
        }

        private void insert(final SQLiteDatabase db, final String url, final String clidName, final long timestamp, final int whiteList, final int uiType,
                            final String title) {
                MainThread.checkMainThread();
                // Normalized once and used both for the duplicate check and the stored unified_url
                // column.
                final String unifiedUrl = UrlNormalizer.normalize(url);
                // Duplicate adds are skipped, so an existing row keeps its timestamp, white-list
                // value and title.
                if (contains(db, url, unifiedUrl)) {
                        Logger2.debug(TAG, "Trying to add a bookmarked url: " + url);
                        return;
                }
                final ContentValues values = new ContentValues();
                values.put("added_timestamp", timestamp);
                values.put("unified_url", unifiedUrl);
                values.put("original_url", url);
                values.put("white_list", whiteList);
                values.put("ui_type", uiType);
                values.put("clid_name", clidName);
                values.put("title", title);
                // With REPLACE, a constraint conflict replaces the existing row instead of failing
                // the insert.
                db.insertWithOnConflict("urls", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /**
         * Rewrites only rows whose clid_name equals clidName, passing each original URL through
         * the transformer and storing the result with a freshly normalized unified_url. Rows are
         * updated one at a time by rowid while the query cursor is open, and the cursor is closed
         * even if the transformer throws.
         */
        public void rewriteUrls(final String clidName, final Transformer<String, String> transformer) {
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                final Cursor cursor = db.query("urls", new String[]{"rowid", "original_url"},
                                               "clid_name=?", new String[]{clidName}, null, null, null);
                try {
                        if (cursor.moveToFirst()) {
                                // One ContentValues object is reused for every row and cleared
                                // before each fill.
                                final ContentValues values = new ContentValues();
                                do {
                                        final long rowId = cursor.getLong(0);
                                        final String url = transformer.apply(cursor.getString(1));
                                        final String unifiedUrl = UrlNormalizer.normalize(url);
                                        values.clear();
                                        values.put("unified_url", unifiedUrl);
                                        values.put("original_url", url);
                                        // The rowid is read from the cursor as a long, so it is
                                        // appended directly into the where clause.
                                        db.update("urls", values, "rowid=" + rowId, null);
                                } while (cursor.moveToNext());
                        }
                } finally {
                        CursorUtils.closeQuietly(cursor);
                }
        }

        public void remove(final String url) {
                MainThread.checkMainThread();
                final String unifiedUrl = UrlNormalizer.normalize(url);
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Deletes every row matching either the normalized or the original form, so all
                // spellings of that URL go at once.
                db.delete("urls", "unified_url=? OR original_url=?", new String[]{unifiedUrl, url});
        }

        public void deleteDatabase() {
                MainThread.checkMainThread();
                dbHelper.remove();
        }

        /**
         * Returns the stored white_list code of the first matching row, or null when the URL has
         * no row; StatusJob treats null as not bookmarked.
         */
        public Integer getWhiteList(final String url) {
                MainThread.checkMainThread();
                final String unifiedUrl = UrlNormalizer.normalize(url);
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                return findWhiteList(db, url, unifiedUrl);
        }

        private boolean contains(final SQLiteDatabase db, final String url, final String unifiedUrl) {
                return findWhiteList(db, url, unifiedUrl) != null;
        }

        /**
         * The cursor is closed in finally on both the found and the not-found paths.
         */
        private Integer findWhiteList(final SQLiteDatabase db, final String url, final String unifiedUrl) {
                final Cursor cursor = db.query("urls", new String[]{"white_list"},
                                               "unified_url=? OR original_url=?", new String[]{unifiedUrl, url}, null, null, null);
                try {
                        if (cursor.moveToFirst()) {
                                return cursor.getInt(0);
                        }
                        return null;
                } finally {
                        CursorUtils.closeQuietly(cursor);
                }
        }

        /**
         * The caller owns the returned open cursor. Rows whose white_list is 1 come first, since
         * the expression 1=white_list is 1 for them and 0 otherwise, then newest added_timestamp
         * first within each group; a row with white_list 1 added earlier still precedes a newer
         * row with white_list 0.
         */
        public Cursor queryAll() {
                return dbHelper.getWritableDatabase().query("urls", new String[]{"rowid", "original_url",
                                                                                 "added_timestamp", "white_list", "ui_type", "title"},
                                                            null, null, null, null, "1=white_list DESC, added_timestamp DESC");
        }
}
