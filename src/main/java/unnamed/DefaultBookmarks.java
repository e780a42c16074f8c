/*
 * Builds the default bookmark list once, at construction: the clid1 value picks a Partner whose
 * XML resource is parsed, and the clid7 value is put into urls that already carry a clid. Later
 * calls return that same list.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultBookmarks implements BookmarkProvider {

    private final List<BookmarkEntry> bookmarks;

    @Inject
    DefaultBookmarks(Context context, ClidStore clidStore) {
        final String newClid = clidStore.getClids().get("clid7");
        final String otaClid = clidStore.getClids().get("clid1");
        final DashboardParser partnerData = new DashboardParser(context, getResourceId(otaClid), newClid);
        bookmarks = partnerData.getBookmarks();
    }

    private int getResourceId(String otaClid) {
        return Partner.fromClid(otaClid).xmlResourceId;
    }

    @Override
    public List<BookmarkEntry> getBookmarks() {
        return bookmarks;
    }
}
