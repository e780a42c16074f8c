package unnamed;

import java.io.IOException;

public class SavedTabs {
    public final TabListState tabs;

    public SavedTabs(TabModel model) {
        // Only the list returned for false is saved.
        TabList list = model.getTabList(false);
        tabs = new TabListState(list);
    }

    public SavedTabs(DataReader state, TabResolver resolver) {
        tabs = readTabs(state, resolver);
    }

    private static TabListState readTabs(DataReader state, TabResolver resolver) {
        TabListState list = null;
        try {
            list = new TabListState(state, resolver);
        } catch (IOException e) {
            Logger.reportException("Some exception while restoring tabs", e);
        }
        // A failed read falls back to an empty list, so tabs is never null.
        return list == null ? new TabListState() : list;
    }

    /**
     * A failed write is passed on, so the saver writes nothing and the saved file stays as it was.
     */
    public void save(DataWriter writer) throws IOException {
        tabs.writeTo(writer);
    }

    public boolean isEmpty() {
        return tabs.isEmpty();
    }
}
