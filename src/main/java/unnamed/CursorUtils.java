/*
 * Helpers for database code: closing a cursor that may be null or already closed, and joining
 * strings as comma-separated SQL string literals.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.Collection;

public class CursorUtils {

  public static void closeQuietly(Cursor cursor) {
    try {
      // Null or already closed cursors are skipped; a failure while closing goes to
      // MainThread.throwOnMainThread instead of propagating from here.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    } catch (Exception e) {
      MainThread.throwOnMainThread(e);
    }
  }

  public static String joinEscaped(Collection<String> collection) {
    StringBuilder builder = new StringBuilder();
    appendEscaped(builder, collection);
    return builder.toString();
  }


  public static StringBuilder appendEscaped(StringBuilder builder, Collection<String> collection) {
    boolean first = true;
    for (String item : collection) {
      if (first) {
        first = false;
      } else {
        builder.append(",");
      }
      // Example: ["a", "b'c"] gives 'a','b''c'; an empty collection appends nothing.
      DatabaseUtils.appendEscapedSQLString(builder, item);
    }
    return builder;
  }

}
