/*
 * Turns a dashboard XML resource into an unmodifiable list of bookmark entries once, at
 * construction, so getBookmarks only hands back the stored list. parseDashboard walks the pull
 * parser's events: each start tag gets a fresh item holding its type and view attributes, and each
 * text event becomes one entry built from the latest item. A state field tracks the expected
 * nesting, and each handler logs the expected state against the current one before moving on. Any
 * exception during parsing is logged and yields an empty list rather than failing the caller.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a partner's dashboard xml into default bookmarks.
 */
class DashboardParser {

    // Parser states, checked on each event
    private static final int STATE_INITIAL = 0;
    private static final int STATE_DOCUMENT = 1;
    private static final int STATE_DASHBOARD = 2;
    private static final int STATE_ITEM = 3;
    private static final int STATE_DONE = 4;

    private final List<BookmarkProvider.BookmarkEntry> bookmarks;
    /**
     * Only handlers write this and it is only logged against expected values, so it never changes
     * which branch runs.
     */
    private int state = STATE_INITIAL;

    public DashboardParser(XmlResourceParser in, String newClid) {
        List<BookmarkProvider.BookmarkEntry> result;
        try {
            result = Collections.unmodifiableList(parseDashboard(in, newClid));
        } catch (Exception e) {
            Logger.log(e);
            result = Collections.emptyList();
        }
        bookmarks = result;
    }

    public DashboardParser(Context context, int dashboardResourceId, String newClid) {
        this(context.getResources().getXml(dashboardResourceId), newClid);
    }

    public List<BookmarkProvider.BookmarkEntry> getBookmarks() {
        return bookmarks;
    }

    private List<BookmarkProvider.BookmarkEntry> parseDashboard(XmlResourceParser in, String newClid) throws XmlPullParserException, IOException {
        final List<BookmarkProvider.BookmarkEntry> dashboard = new ArrayList<>();

        DashboardItem item = null;
        while (in.next() != XmlPullParser.END_DOCUMENT) {
            // getEventType reports the same event that next() just returned.
            final int nextEventType = in.getEventType();
            switch (nextEventType) {
                case XmlPullParser.START_DOCUMENT:
                    onStartDocument();
                    break;
                case XmlPullParser.START_TAG:
                    // Every start tag, the outer dashboard_contents included, replaces the item,
                    // so a text event uses the attributes of the nearest preceding start tag.
                    item = new DashboardItem();
                    onStartTag(in, item);
                    break;
                case XmlPullParser.TEXT:
                    // Entries are added in document order, one per text event, with the text taken
                    // as the url.
                    dashboard.add(readBookmark(in, item, newClid));
                    break;
                case XmlPullParser.END_TAG:
                    onEndTag(in);
                    break;
            }
        }
        state = STATE_DONE;
        // Logger.check is given whether anything was found; the list is returned either way.
        Logger.check(!dashboard.isEmpty());
        return dashboard;
    }

    private void onStartDocument() {
        Logger.logEvent(STATE_INITIAL, state);
        state = STATE_DOCUMENT;
    }

    private void onStartTag(XmlResourceParser in, DashboardItem item) {
        final String tagName = in.getName();
        if (tagName.equals("dashboard_contents")) {
            Logger.logEvent(STATE_DOCUMENT, state);
            state = STATE_DASHBOARD;
        } else if (tagName.equals("item")) {
            Logger.logEvent(STATE_DASHBOARD, state);
            state = STATE_ITEM;
            // Attributes are looked up with no namespace; a missing one is null, which parseType
            // and parseIconType both map to 0.
            item.type = in.getAttributeValue(null, "type");
            item.view = in.getAttributeValue(null, "view");
        } else {
            Logger.log();
        }
    }

    private void onEndTag(XmlResourceParser in) {
        final String tagName = in.getName();
        if (tagName.equals("dashboard_contents")) {
            Logger.logEvent(STATE_DASHBOARD, state);
            state = STATE_DOCUMENT;
        } else if (tagName.equals("item")) {
            Logger.logEvent(STATE_ITEM, state);
            state = STATE_DASHBOARD;
        } else {
            Logger.log();
        }
    }

    private BookmarkProvider.BookmarkEntry readBookmark(XmlResourceParser in, DashboardItem item, String newClid) {
        Logger.logEvent(STATE_ITEM, state);
        final String text = in.getText();
        final Uri uri = Uri.parse(text);
        final int type = parseType(item.type);
        final int iconType = parseIconType(item.view);
        final BookmarkProvider.BookmarkEntry entry;
        // Urls that ClidUrls reports as carrying a clid are rebuilt with newClid and tagged clid7;
        // all other urls keep their original text and get no clid name.
        if (ClidUrls.hasClid(uri)) {
            final Uri uriWithClid = ClidUrls.withClid(uri, newClid);
            entry = new BookmarkProvider.BookmarkEntry(uriWithClid.toString(), type, iconType, "clid7");
        } else {
            entry = new BookmarkProvider.BookmarkEntry(text, type, iconType, null);
        }
        return entry;
    }

    /**
     * pinned maps to 2, unremovable to 1, and null or any other value to 0, with only the unknown
     * non-null values logged.
     */
    private int parseType(String type) {
        final int bookmarkType;
        if (type == null) {
            bookmarkType = 0;
        } else {
            switch (type) {
                case "pinned":
                    bookmarkType = 2;
                    break;
                case "unremovable":
                    bookmarkType = 1;
                    break;
                default:
                    Logger.log("Unknown type for default bookmark.");
                    bookmarkType = 0;
            }
        }
        return bookmarkType;
    }

    private int parseIconType(String view) {
        // The literal is the receiver, so a null view gives 0 rather than throwing.
        if ("logo".equals(view)) {
            return 1;
        }
        return 0;
    }

    /**
     * Mutable holder that onStartTag fills and readBookmark reads.
     */
    static class DashboardItem {
        public String type;
        public String view;
    }
}
