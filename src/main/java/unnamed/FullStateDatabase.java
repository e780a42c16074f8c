package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.util.UUID;

/**
 * Stores one serialized full state per tab, keyed by the UUID split into two signed 64-bit
 * columns. The compiled statements are shared fields, and TabSessionStore calls this class only
 * from its executor tasks.
 */
class FullStateDatabase extends SQLiteOpenHelper {
    private SQLiteStatement insertStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement deleteStatement;
    private SQLiteStatement deleteAllStatement;
    private SQLiteStatement existsStatement;

    public FullStateDatabase(Context context, String name) {
        // Schema version 2; opening a version 1 file drops its table in onUpgrade.
        super(context, name, null, 2);
    }

    public void ensureOpen() {
        // Statements are initialized in open method,
        // ensure statements are prepared after db opening
        checkStatements();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE full_data (tab_id_least INTEGER NOT NULL, tab_id_most INTEGER NOT NULL, tab_type INTEGER NOT NULL, tab_data BLOB NOT NULL, tab_last_access INTEGER NOT NULL)");
        // The exists() lookup and the update WHERE clause both match on this unique id pair.
        db.execSQL("CREATE UNIQUE INDEX idx_full_data_id ON full_data(tab_id_least, tab_id_most)");
        db.execSQL("CREATE INDEX idx_full_data_last_access ON full_data(tab_last_access DESC)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The helper calls onOpen on every open, so the statements are compiled against the
        // current connection.
        existsStatement = db.compileStatement("SELECT COUNT(*) FROM full_data WHERE tab_id_least=? AND tab_id_most=?");
        deleteStatement = db.compileStatement("DELETE FROM full_data WHERE tab_id_least=? AND tab_id_most=?");
        deleteAllStatement = db.compileStatement("DELETE FROM full_data");
        insertStatement = db.compileStatement("INSERT INTO full_data VALUES (?,?,?,?,?)");
        updateStatement = db.compileStatement("UPDATE full_data SET tab_data=?, tab_last_access=? WHERE tab_id_least=? AND tab_id_most=?");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 rows are discarded, not migrated, so every stored full state is lost.
        if (oldVersion <= 1) {
            db.execSQL("DROP TABLE full_data");
            onCreate(db);
        } else {
            Logger.reportError("DB upgrade not implemented");
        }
    }

    /**
     * Overriding replaces the helper's default, which throws on downgrade, so the file still opens
     * with the table as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrade is not supported
        Logger.reportError("Not implemented");
    }

    public void remove(UUID tabId) {
        checkStatements();
        deleteStatement.bindLong(1, tabId.getLeastSignificantBits());
        deleteStatement.bindLong(2, tabId.getMostSignificantBits());
        deleteStatement.executeUpdateDelete();
    }

    public void clear() {
        checkStatements();
        deleteAllStatement.executeUpdateDelete();
    }

    public void save(UUID tabId, int tabType, TabFullState tabState) throws IOException {
        byte[] serializedState = TabStateSerializer.serialize(tabState);

        // The limit is 1024 * 1024 = 1,048,576 bytes. A larger state is only reported and is still
        // stored.
        if (serializedState.length > 1024 * 1024) {
            Logger.reportError("Too much bytes for a tab full state: " + serializedState.length);
        }
        checkStatements();
        // Insert or update by id. tab_type is written only on insert, so a later save with another
        // type keeps the stored one.
        if (exists(tabId)) {
            updateStatement.bindBlob(1, serializedState);
            updateStatement.bindLong(2, System.currentTimeMillis());
            updateStatement.bindLong(3, tabId.getLeastSignificantBits());
            updateStatement.bindLong(4, tabId.getMostSignificantBits());
            updateStatement.executeUpdateDelete();
        } else {
            insertStatement.bindLong(1, tabId.getLeastSignificantBits());
            insertStatement.bindLong(2, tabId.getMostSignificantBits());
            insertStatement.bindLong(3, tabType);
            insertStatement.bindBlob(4, serializedState);
            insertStatement.bindLong(5, System.currentTimeMillis());
            insertStatement.executeInsert();
        }
    }

    public TabFullState load(UUID tabId, TabResolver tabFactory) throws IOException {
        SQLiteDatabase database = getWritableDatabase();
        // Both values are longs, so the built clause holds only digits and minus signs.
        String where = "tab_id_least=" +
                tabId.getLeastSignificantBits() + " AND tab_id_most=" + tabId.getMostSignificantBits();
        Cursor cursor = database.query("full_data", new String[]{"tab_type", "tab_data"}, where, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int type = cursor.getInt(0);
                    byte[] data = cursor.getBlob(1);
                    return TabStateSerializer.deserialize(data, type, tabFactory);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        } else {
            CursorUtils.closeQuietly(cursor);
        }
        return null;
    }

    private boolean exists(UUID tabId) {
        checkStatements();
        existsStatement.bindLong(1, tabId.getLeastSignificantBits());
        existsStatement.bindLong(2, tabId.getMostSignificantBits());
        return existsStatement.simpleQueryForLong() > 0;
    }

    /**
     * getWritableDatabase() opens the file if needed, which runs onCreate or onUpgrade and then
     * onOpen, filling the statement fields. deleteAllStatement is not asserted.
     */
    private void checkStatements() {
        // Note: Statements will be initialized in open method
        getWritableDatabase();
        Logger.assertNotNull("Delete statement not configured ", deleteStatement);
        Logger.assertNotNull("Query statement not configured", existsStatement);
        Logger.assertNotNull("Insert statement not configured ", insertStatement);
        Logger.assertNotNull("Update statement not configured", updateStatement);
    }
}
