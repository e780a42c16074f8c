/*
 * Holds a tab's persisted state in two records: a URL/title record, returned as the primary state,
 * and a saved web view state made of a bundle and a navigation history, returned as the secondary
 * state. One constructor starts from a given URL and title. The other copies a restored TabInfo
 * from the creation params and keeps the launch policy as a pending state, which takePendingState
 * consumes once. setUrl and setTitle update the record and call notifyChanged; saveState stores a
 * bundle and a history built from a back/forward list. Both records serialize with a leading
 * version number of 1 and read nothing further for any other version.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Pair;
import android.webkit.WebBackForwardList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TabState2 extends TabItem {
    private final TabInfo tabInfo;
    private final SavedStateHolder savedState = new SavedStateHolder();
    /**
     * Kept apart from tabInfo so getRestoredUrl and getRestoredTitle keep returning the values
     * loaded at creation while tabInfo is updated.
     */
    private TabInfo restoredInfo;
    /**
     * Set only by the creation-params constructor and cleared by the first takePendingState call.
     */
    private FullStateProvider pendingState;

    TabState2(UUID uuid, String url, String title) {
        super(uuid, 0);
        tabInfo = new TabInfo(url, title);
    }

    TabState2(UUID uuid, TabCreationParams creationParams) {
        super(uuid, 0);

        TabFullState state = creationParams.getTabState();
        if (state instanceof TabInfo) {
            restoredInfo = (TabInfo) state;
        }

        pendingState = creationParams.getLaunchPolicy();

        // A copy, so later setUrl and setTitle calls leave restoredInfo unchanged.
        tabInfo = restoredInfo == null ? new TabInfo() : new TabInfo(restoredInfo);
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    public SavedStateHolder getSavedState() {
        return savedState;
    }

    String getRestoredUrl() {
        return restoredInfo == null ? null : restoredInfo.url;
    }

    String getRestoredTitle() {
        return restoredInfo == null ? null : restoredInfo.title;
    }

    /**
     * Returns null when nothing is pending or when the pending state is not a SavedStateHolder.
     * The field is cleared before the check, so a second call always returns null. A held bundle
     * and history are also copied into savedState, so they are what gets persisted next.
     */
    Pair<Bundle, NavigationHistory> takePendingState() {
        if (pendingState == null) {
            return null;
        }

        TabFullState historyState = pendingState.getState();
        pendingState = null;

        if (historyState instanceof SavedStateHolder) {
            SavedStateHolder safeHistoryState = (SavedStateHolder) historyState;
            Bundle bundle = safeHistoryState.getBundle();
            NavigationHistory navigationHistory = safeHistoryState.getHistory();
            savedState.setState(bundle, navigationHistory);
            return new Pair<>(bundle, navigationHistory);
        }

        return null;
    }

    void setUrl(String url) {
        tabInfo.setUrl(url);
        notifyChanged();
    }

    void setTitle(String title) {
        tabInfo.setTitle(title);
        notifyChanged();
    }

    /**
     * The history is built from the back/forward list and stored with the bundle before
     * notifyDestroyed is called.
     */
    void saveState(Bundle bundle, WebBackForwardList webBackForwardList) {
        NavigationHistory navigationHistory = NavigationHistory.fromBackForwardList(webBackForwardList);
        savedState.setState(bundle, navigationHistory);
        notifyDestroyed();
    }

    @Override
    public TabFullState getPrimaryState() {
        return getTabInfo();
    }

    @Override
    public TabFullState getSecondaryState() {
        return getSavedState();
    }

    public static class TabInfo implements TabFullState {
        private String url;
        private String title;

        TabInfo(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public TabInfo() {
            // nothing to do
        }

        public TabInfo(TabInfo restoredInfo) {
            url = restoredInfo.url;
            title = restoredInfo.title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * On another version or an IOException, url and title keep their previous values. The
         * IOException is reported, not rethrown.
         */
        @Override
        public void readFrom(DataReader reader) throws IOException {
            try {
                int version = reader.readInt();
                if (version != 1) {
                    Logger.fail("Unsupported tab data version");
                    return;
                }

                // version == 1
                url = reader.readString();
                title = reader.readString();
            } catch (IOException e) {
                Logger.reportException(e);
            }
        }

        @Override
        public void writeTo(DataWriter writer) throws IOException {
            writer.writeInt(1);
            // Caps the URL at 512 characters and the title at 200 before writing; version 1 is
            // written first, which readFrom checks for.
            writer.writeString(truncate(url, 512));
            writer.writeString(truncate(title, 200));
        }

        /**
         * Null values and values shorter than maxLength pass through unchanged; longer ones are
         * cut, so a 600-character URL keeps its first 512 characters.
         */
        private String truncate(String value, int maxLength) {
            return value == null || value.length() < maxLength ? value : value.substring(0, maxLength);
        }

        @Override
        public TabFullState copy() {
            return new TabInfo(this);
        }

    }

    public static class SavedStateHolder implements TabFullState {
        private Bundle bundle;
        private NavigationHistory history;

        public SavedStateHolder() {
        }

        public SavedStateHolder(Bundle bundle, NavigationHistory history) {
            this.bundle = bundle;
            this.history = history;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public NavigationHistory getHistory() {
            return history;
        }

        public void setState(Bundle bundle, NavigationHistory navigationHistory) {
            this.bundle = bundle;
            history = navigationHistory;
        }

        @Override
        public void readFrom(DataReader reader) throws IOException {
            try {
                // Cleared first, so an unsupported version, an unknown source or a read failure
                // leaves both fields null.
                bundle = null;
                history = null;

                int version = reader.readInt();
                if (version != 1) {
                    Logger.fail("Unsupported tab data version");
                    return;
                }

                int type = reader.readInt();
                switch (type) {
                    // Exactly one source is stored, so a holder read back has either a bundle or a
                    // history, never both.
                    case SaveStateSource.NONE:
                        return;
                    case SaveStateSource.BUNDLE:
                        byte[] bundleBytes = reader.readBytes();
                        bundle = bundleBytes == null ? null : bundleFromBytes(bundleBytes);
                        return;
                    case SaveStateSource.HISTORY:
                        readHistory(reader);
                        return;
                    default:
                        Logger.fail("Not implemented for source " + type);
                        return;
                }
            } catch (IOException e) {
                Logger.reportException(e);
            }
        }

        /**
         * Null entries are skipped, so the history can hold fewer URLs than the stored count. A
         * count of 0 leaves history null rather than empty.
         */
        private void readHistory(DataReader reader) throws IOException {
            int urlCount = reader.readInt();
            if (urlCount == 0) {
                return;
            }
            final List<String> urls = new ArrayList<>(urlCount);
            for (int i = 0; i < urlCount; i++) {
                final String url = reader.readString();
                if (url != null) {
                    urls.add(url);
                }
            }
            history = NavigationHistory.fromUrls(urls);
        }

        /**
         * The parcel is recycled in finally even when unmarshalling or reading fails.
         */
        private Bundle bundleFromBytes(byte[] bundleBytes) {
            Parcel bundleParcelable = Parcel.obtain();
            try {
                bundleParcelable.unmarshall(bundleBytes, 0, bundleBytes.length);
                bundleParcelable.setDataPosition(0);
                return bundleParcelable.readBundle(Bundle.class.getClassLoader());
            } finally {
                bundleParcelable.recycle();
            }
        }

        @Override
        public void writeTo(DataWriter writer) throws IOException {
            writer.writeInt(1);

            byte[] bundleBytes = bundle == null ? null : bytesFromBundle(bundle);
            // The bundle is written only when its marshalled bytes are non-empty and shorter than
            // 1048568. Otherwise the history is written if there is one, else NONE. For example, a
            // 2,000,000-byte bundle with a history is stored as HISTORY, and the bundle is
            // dropped.
            int source = bundleBytes == null || bundleBytes.length <= 0 || bundleBytes.length >= 1048568
                    ? (history != null) ? SaveStateSource.HISTORY : SaveStateSource.NONE
                    : SaveStateSource.BUNDLE;

            writer.writeInt(source);
            switch (source) {
                case SaveStateSource.NONE:
                    return;
                case SaveStateSource.BUNDLE:
                    writer.writeBytes(bundleBytes);
                    return;
                case SaveStateSource.HISTORY:
                    writeHistory(writer);
                    return;
                default:
                    Logger.fail("Not implemented for source " + source);
                    return;
            }
        }

        private void writeHistory(DataWriter writer) throws IOException {
            // HISTORY is chosen only when history is non-null, so this holds on the path from
            // writeTo.
            Logger.assertNotNull(history);
            writer.writeInt(history.urls.size());
            for (String url : history.urls) {
                // Uses two bytes per character plus 6 as the size. A 524,282-character URL gives
                // 1,048,570, which is over the limit, so it is written as null and readHistory
                // skips it.
                if (url.length() * 2 + 6 > 1048568) {
                    // Too long to be written, store an empty entry instead
                    url = null;
                }
                writer.writeString(url);
            }
        }

        private byte[] bytesFromBundle(Bundle bundle) {
            Parcel bundleParcelable = Parcel.obtain();
            try {
                bundleParcelable.writeBundle(bundle);
                return bundleParcelable.marshall();
            } finally {
                bundleParcelable.recycle();
            }
        }

        /**
         * These tags are stored in the serialized data; changing their values would change how
         * data already saved is read.
         */
        private interface SaveStateSource {
            int NONE = 0;
            int BUNDLE = 1;
            int HISTORY = 2;
        }

        @Override
        public TabFullState copy() {
            // The new holder refers to the same bundle and history objects as this one.
            return new SavedStateHolder(bundle, history);
        }

    }
}
