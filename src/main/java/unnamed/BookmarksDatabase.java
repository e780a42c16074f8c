/*
 * SQLite helper for a database named bookmarks at schema version 7 holding one urls table.
 * onCreate builds the table and then runs an optional callback, and onUpgrade migrates older
 * schemas step by step. remove closes the helper and deletes the database file.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookmarksDatabase extends SQLiteOpenHelper {

    interface CreateCallback {
        void onCreate(SQLiteDatabase db);
    }

    private final Application application;
    /**
     * Read only inside onCreate, so it must be set before the database is first created for it to
     * run.
     */
    private CreateCallback createCallback;

    @Inject
    public BookmarksDatabase(Application application) {
        super(application, "bookmarks", null, 7);
        this.application = application;
    }

    public void setCreateCallback(CreateCallback createCallback) {
        this.createCallback = createCallback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE urls (unified_url TEXT UNIQUE NOT NULL, original_url TEXT NOT NULL, "
                + "added_timestamp INTEGER NOT NULL, white_list INTEGER NOT NULL, ui_type INTEGER NOT NULL, clid_name TEXT, title TEXT)"
        );
        if (createCallback != null) {
            createCallback.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Schemas at version 3 or lower are not migrated: the table is dropped and recreated,
        // losing its rows, and onCreate also runs the create callback.
        if (oldVersion <= 3) {
            db.execSQL("DROP TABLE urls");
            onCreate(db);
            return;
        }
        // The steps below are cumulative, not exclusive: a version 4 database gains title, then
        // clid_name, then ui_type.
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE urls ADD COLUMN title TEXT");
        }
        if (oldVersion < 6) {
            db.execSQL(String.format(Locale.ENGLISH, "ALTER TABLE %s ADD COLUMN %s TEXT",
                    "urls", "clid_name"));

            ContentValues cv = new ContentValues(1);
            // Right after clid_name is added, every row whose white_list is 1 gets clid7 there.
            cv.put("clid_name", "clid7");
            db.update("urls", cv, "white_list=?",
                    new String[]{String.valueOf(1)});
        }
        if (oldVersion < 7) {
            // Adding a NOT NULL column needs the DEFAULT 0 so that existing rows have a value.
            db.execSQL("ALTER TABLE urls ADD COLUMN ui_type  INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion >= 7) {
            Logger.log("DB upgrade not implemented");
        }
    }

    public void remove() {
        final String databaseName = getDatabaseName();
        try {
            close(); // may fail with IllegalStateException
        } catch (IllegalStateException e) {
            Logger.log("Database cannot be closed, ignored as going to remove.", e);
        } finally {
            // Deletion sits in finally so the file is removed even when close throws.
            application.deleteDatabase(databaseName);
        }
    }
}
