/*
 * Wraps the cursors produced by database queries so that columns can be read by name as nullable
 * boxed values or as decoded bitmaps. The nested factory makes SQLite create these wrappers, so
 * code that opened the database with it can cast query results to this type. Each getter finds its
 * column through the overridden index lookup, which reports an absent column through Logger before
 * returning the index.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DashboardCursor extends CursorWrapper {
    private DashboardCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public int getColumnIndex(String columnName) {
        int index = super.getColumnIndex(columnName);
        // A negative index means the name is absent; the check reports that case with the column
        // name in its message.
        Logger.check("Column does not exists '" + columnName + "'", index >= 0);
        return index;
    }

    public Integer getIntColumn(String key) {
        final int index = getColumnIndex(key);
        // The null test comes first because getInt on an SQL NULL gives 0, not null; this way NULL
        // maps to a Java null.
        return isNull(index) ? null : getInt(index);
    }

    public String getStringColumn(String key) {
        final int index = getColumnIndex(key);
        return isNull(index) ? null : getString(index);
    }

    public Long getLongColumn(String key) {
        final int index = getColumnIndex(key);
        return isNull(index) ? null : getLong(index);
    }

    public Bitmap getBitmapColumn(String key) {
        final int index = getColumnIndex(key);
        if (isNull(index)) {
            return null;
        }
        Bitmap icon = null;
        try {
            byte[] data = getBlob(index);
            // Any failure while reading the blob or decoding it is caught and logged, and null is
            // returned; decodeByteArray itself also returns null for bytes it cannot decode.
            icon = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable throwable) {
            Logger.warn("Bitmap cannot be decoded.");
        }
        return icon;
    }

    public static class DashboardCursorFactory implements SQLiteDatabase.CursorFactory {

        @Override
        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                                SQLiteQuery query) {
            // Builds the standard SQLite cursor and wraps it, so every row read through this
            // database passes through this class.
            return new DashboardCursor(new SQLiteCursor(masterQuery, editTable, query));
        }
    }
}
