/*
 * Records how one suggestion session is used: which indices were shown and then used, which
 * entries were added, and a state string. Times in shownAt and usedAt are int milliseconds since
 * construction, and entry times are offsets from the first entry. Each markShown, markUsed or
 * addEntry call first drops records older than five minutes. The state moves from not_shown to
 * not_used when anything is shown, then to suggest on a use or on an entry with a position. The
 * getters return the live collections held in the fields.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SuggestMetrics {

    /**
     * Five minutes, 300000 ms, kept as int so it can be compared with the int offsets in shownAt.
     */
    private static final int WINDOW_MILLIS = (int) TimeUnit.MINUTES.toMillis(5L);
    /**
     * Maps a shown index to the time it was last shown; SparseIntArray keeps keys in ascending
     * order, so position 0 is the lowest index.
     */
    private final SparseIntArray shownAt = new SparseIntArray();
    /**
     * Maps a used index to its use time; an entry is removed whenever its index is pruned from
     * shownAt.
     */
    private final SparseIntArray usedAt = new SparseIntArray();
    private final List<TimedSuggestion> entries = new ArrayList<>();
    private final List<Integer> shownIds = new ArrayList<>();
    private final int type;
    private final String language;
    private final String endpoint;
    private final int appId;
    private final int limit;
    private final String cachedValue;
    private final String category;
    private final long createdAt;
    private String query;
    private String source;
    private String kind;
    private int cursor;
    private volatile String state;
    private int selectedIndex;
    private long lastEntryAt;
    private long firstEntryAt;

    @VisibleForTesting
    public SuggestMetrics(
            int type,
            int appId,
            String language,
            String endpoint,
            int limit,
            String cachedValue
    ) {
        this.category = "stred";
        this.kind = "suggest";
        this.state = "not_shown";
        this.createdAt = System.currentTimeMillis();
        this.lastEntryAt = 0L;
        this.firstEntryAt = 0L;
        this.selectedIndex = 0;
        this.cursor = -1;
        this.type = type;
        this.appId = appId;

        this.language = language;
        this.endpoint = endpoint;
        this.limit = limit;
        this.cachedValue = cachedValue;
    }

    public SuggestMetrics setQuery(String query) {
        this.query = query;
        return this;
    }

    public SuggestMetrics setCursor(int cursor) {
        this.cursor = cursor;
        return this;
    }

    public SuggestMetrics markShown(int index) {
        // Offset from createdAt; an int holds offsets up to about 24.8 days.
        int now = (int) (System.currentTimeMillis() - createdAt);
        int prev = now - WINDOW_MILLIS;
        // Removes from the lowest key while that entry's time is before the cutoff, dropping its
        // use record too. With now 400000 the cutoff is 100000, so an index shown at 90000 is
        // removed.
        while (shownAt.size() > 0 && shownAt.valueAt(0) < prev) {
            usedAt.delete(shownAt.keyAt(0));
            shownAt.removeAt(0);
        }

        // Showing an index again overwrites its time.
        shownAt.put(index, now);
        if (state.equals("not_shown")) {
            state = "not_used";
        }
        return this;
    }

    public SuggestMetrics markUsed(int index) {
        int now = (int) (System.currentTimeMillis() - createdAt);
        int prev = now - WINDOW_MILLIS;
        while (shownAt.size() > 0 && shownAt.valueAt(0) < prev) {
            usedAt.delete(shownAt.keyAt(0));
            shownAt.removeAt(0);
        }

        // only items that were shown can be recorded as used
        if (shownAt.indexOfKey(index) >= 0) {
            // Using an index again overwrites its time.
            usedAt.put(index, now);
        }

        // Only a not_used state advances here, so marking a use before anything is shown leaves
        // not_shown.
        if (state.equals("not_used")) {
            state = "suggest";
        }

        return this;
    }

    public SuggestMetrics addEntry(String text, int position) {
        long now = System.currentTimeMillis();
        long prev = now - WINDOW_MILLIS;
        // Entries are appended in time order, so the front is oldest; firstEntryAt plus the stored
        // offset rebuilds each entry's wall-clock time for the cutoff check.
        while (!entries.isEmpty() && firstEntryAt + entries.get(0).timestamp < prev) {
            entries.remove(0);
        }
        this.lastEntryAt = now;
        // The first entry anchors firstEntryAt and gets offset 0; nothing resets it, so later
        // offsets keep growing from that point.
        if (firstEntryAt == 0L) {
            firstEntryAt = now;
        }
        entries.add(new TimedSuggestion(text, position, lastEntryAt - firstEntryAt));
        // A position of 0 or more sets state to suggest from any state; -1 from addEntryUnselected
        // leaves state and selectedIndex unchanged.
        if (position >= 0) {
            state = "suggest";
            selectedIndex = position;
        }
        return this;
    }

    public SuggestMetrics addEntryUnselected(String text) {
        return addEntry(text, -1);
    }


    int getType() {
        return type;
    }

    int getAppId() {
        return appId;
    }

    String getLanguage() {
        return language;
    }

    String getEndpoint() {
        return endpoint;
    }

    int getLimit() {
        return limit;
    }

    SparseIntArray getShownAt() {
        return shownAt;
    }

    SparseIntArray getUsedAt() {
        return usedAt;
    }

    List<TimedSuggestion> getEntries() {
        return entries;
    }

    List<Integer> getShownIds() {
        return shownIds;
    }

    String getState() {
        return state;
    }

    String getKind() {
        return kind;
    }

    String getCachedValue() {
        return cachedValue;
    }

    String getQuery() {
        return query;
    }

    String getSource() {
        return source;
    }

    String getCategory() {
        return this.category;
    }

    int getCursor() {
        return cursor;
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    long getLastEntryAt() {
        return lastEntryAt;
    }

    long getFirstEntryAt() {
        return firstEntryAt;
    }

    /**
     * One added entry: its text, its chosen position, and milliseconds since firstEntryAt.
     */
    static class TimedSuggestion {
        final String text;
        final int position; // -1 for no position
        final long timestamp;

        TimedSuggestion(String text, int position, long timestamp) {
            this.text = text;
            this.position = position;
            this.timestamp = timestamp;
        }
    }
}
