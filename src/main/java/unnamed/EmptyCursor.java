/*
 * Builds an in-memory cursor with six fixed column names and no rows, so its count is 0.
 */
package unnamed;

import android.database.MatrixCursor;

/**
 * A cursor with the columns of BookmarkDatabase.queryAll and no rows.
 */
public class EmptyCursor extends MatrixCursor {

    public EmptyCursor() {
        super(new String[]{"rowid", "original_url", "added_timestamp", "white_list", "ui_type", "title"});
    }
}
