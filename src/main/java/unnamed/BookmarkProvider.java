/*
 * Source of a bookmark list, with an immutable entry of url, numeric type, icon type and an
 * optional clid name, which the dashboard parser leaves null for urls without a clid.
 */
package unnamed;

import java.util.List;

public interface BookmarkProvider {
    List<BookmarkEntry> getBookmarks();

    class BookmarkEntry {

        public final String url;
        public final int type;
        public final int iconType;
        public final String clid;

        public BookmarkEntry(String url, int type, int iconType, String clid) {
            this.url = url;
            this.type = type;
            this.iconType = iconType;
            this.clid = clid;
        }
    }
}
