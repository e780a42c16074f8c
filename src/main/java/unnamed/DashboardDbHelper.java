/*
 * Owns the on-disk "dashboard_service" database. It creates four tables, keyed by node id, url,
 * icon crc and host, and migrates older schema versions up to version 6. It also gives the package
 * static helpers for queries and statements. Because the constructor installs DashboardCursor's
 * factory, rawQuery and rawQueryWithArgs can cast their results to DashboardCursor. The column
 * sets let callers ask whether a list of columns touches the blob or color columns of nodes_data
 * or icons_data.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper class for creating the DB.
 */
public class DashboardDbHelper extends SQLiteOpenHelper {

    /**
     * Columns that hasRelevantColumn checks for nodes_data; node_id is not among them.
     */
    static final Set<String> nodeColumns = new HashSet<>(Arrays.asList(
            "node_main_logo",
            "node_sub_logo",
            "node_bg_color"
    ));
    static final Set<String> iconColumns = new HashSet<>(Arrays.asList(
            "icon_data",
            "icon_color"
    ));

    private final Context context;


    public DashboardDbHelper(Context context) {
        // Version 6 is the schema that onUpgrade migrates to, so raising this number needs a
        // matching step there.
        super(context, "dashboard_service", new DashboardCursor.DashboardCursorFactory(), 6);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This is the version 6 layout, which already includes host_data_valid_time, so a fresh
        // install needs no migration step.
        db.execSQL("CREATE TABLE nodes_data (" +
                "node_id TEXT PRIMARY KEY NOT NULL, " +
                "node_main_logo BLOB, " +
                "node_sub_logo BLOB, " +
                "node_bg_color INTEGER" +
                ")");
        db.execSQL("CREATE TABLE urls_data (" +
                "url_url TEXT PRIMARY KEY NOT NULL, " +
                "url_icon_crc INTEGER, " +
                "url_last_access INTEGER NOT NULL" +
                ")");
        db.execSQL("CREATE TABLE icons_data ( " +
                "icon_crc INTEGER PRIMARY KEY NOT NULL, " +
                "icon_data BLOB NOT NULL, " +
                "icon_color INTEGER NOT NULL" +
                ")");
        db.execSQL("CREATE TABLE hosts_data (" +
                "host_host TEXT PRIMARY KEY NOT NULL, " +
                "host_node_id TEXT, " +
                "host_icon_crc INTEGER, " +
                "host_last_access INTEGER NOT NULL, " +
                "host_data_valid_time INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 4 are rebuilt from scratch. Every known table is dropped,
        // including ones onCreate no longer makes, and then recreated. The later steps are skipped
        // because the new tables already have the current layout.
        if (oldVersion < 4) {
            dropTable(db, "host_to_id");
            dropTable(db, "url_to_fav_icon_data");
            dropTable(db, "site_info_by_id");
            dropTable(db, "hash_to_bmp");
            dropTable(db, "nodes_data");
            dropTable(db, "hosts_data");
            dropTable(db, "urls_data");
            dropTable(db, "icons_data");
            onCreate(db);
            return;
        }

        // The remaining steps are not exclusive, so a version 4 database gets both the new column
        // and the color cleanup, in that order.
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE hosts_data ADD COLUMN host_data_valid_time INTEGER");
            // Also removes every preference key that starts with dashboard_cached_time_ (see
            // DashboardPrefs.clearCacheTimes).
            DashboardPrefs.clearCacheTimes(context);
        }

        if (oldVersion < 6) {
            final ContentValues values = new ContentValues(1);
            // Rows that stored color 0 get NULL instead, so 0 no longer appears as a background
            // color in nodes_data.
            values.putNull("node_bg_color");
            db.update("nodes_data", values, "node_bg_color = 0", null);
        }
    }

    static DashboardCursor rawQuery(SQLiteDatabase db, String sql) {
        // The cast holds because the constructor registered DashboardCursorFactory; a database
        // opened without that factory would make it throw ClassCastException.
        return (DashboardCursor) db.rawQuery(sql, null);
    }

    static DashboardCursor rawQueryWithArgs(SQLiteDatabase db, String sql, String[] args) {
        return (DashboardCursor) db.rawQuery(sql, args);
    }

    static void execAndClose(SQLiteDatabase db, String sql) {
        // The SQLiteCursor runs its query when it first fills a window, so moveToFirst is what
        // actually executes the statement before the cursor is closed.
        final Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
            cursor.close();
        }
    }

    static SQLiteStatement compileStatement(SQLiteDatabase db, String sql) {
        return db.compileStatement(sql);
    }

    /**
     * Returns true if any listed column belongs to the table's set, and false for an empty list.
     * For any other table it logs a warning and returns true. Example: ["icon_crc"] for icons_data
     * gives false, and ["icon_color"] gives true.
     */
    static boolean hasRelevantColumn(List<String> columns, String tableName) {
        final Set<String> columnSet;
        switch (tableName) {
            case "nodes_data":
                columnSet = nodeColumns;
                break;
            case "icons_data":
                columnSet = iconColumns;
                break;
            default:
                Logger.warn("Not implemented");
                return true;
        }
        for (String columnName : columns) {
            if (columnSet.contains(columnName)) {
                return true;
            }
        }
        return false;
    }

    private static void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public long getDatabaseSize() {
        // Measures only the main database file, as its length in bytes; a missing file gives 0.
        return context.getDatabasePath("dashboard_service").length();
    }

    public long getMaxSize() {
        // 1048576 is 1024 × 1024.
        return 1048576L;
    }
}
