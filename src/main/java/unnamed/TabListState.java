package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Snapshot of a tab list. tabs keeps list index order, while order holds ids in most-recently-used
 * iterator order.
 */
public class TabListState {
    public final LinkedList<TabState> tabs = new LinkedList<>();
    public final UUID selectedId;
    public final List<UUID> order;

    /**
     * Empty list with no selection, matching the read rule that a null selection means no tabs.
     */
    TabListState() {
        order = new ArrayList<>();
        selectedId = null;
    }

    public TabListState(TabList list) {
        Tab selectedTab = list.getSelectedTab();
        selectedId = selectedTab == null ? null : selectedTab.getId();
        int count = list.size();
        for (int i = 0; i < count; ++i) {
            Tab tab = list.getTabAt(i);
            tabs.add(new TabState(tab));
        }
        order = new ArrayList<>(count);
        Iterator<Tab> iter = list.mruIterator();
        while (iter.hasNext()) {
            order.add(iter.next().getId());
        }
    }

    public TabListState(DataReader reader, TabResolver resolver) throws IOException {
        int version = reader.readInt();
        if (version != 1) {
            throw new UnsupportedVersionException(getClass(), version);
        }
        UUID selectedId = reader.readUuid();
        int count = reader.readInt();
        // если id выбранного null, то список должен быть пустым
        Logger.assertTrue(selectedId != null || count == 0);
        this.selectedId = selectedId;
        // A tab that throws IOException is reported and the exception is rethrown, since the
        // stream position is then unknown.
        for (int i = 0; i < count; ++i) {
            try {
                tabs.add(new TabState(reader, resolver));
            } catch (IOException e) {
                Logger.reportException("Failed to deserialize tab", e);
                throw e;
            }
        }
        // The order list is sized and read with the header count, not with tabs.size().
        order = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            order.add(reader.readUuid());
        }
    }

    /**
     * Field order here must match the reading constructor: version 1, selected id, count, each
     * tab, then the order ids.
     */
    public void writeTo(DataWriter writer) throws IOException {
        writer.writeInt(1); // version
        writer.writeUuid(selectedId);
        int size = tabs.size();
        writer.writeInt(size);
        for (int i = 0; i < size; ++i) {
            TabState state = tabs.get(i);
            try {
                state.writeTo(writer);
            } catch (IOException e) {
                Logger.reportException("Failed to serialize tab", e);
                throw e;
            }
        }

        // the order has no own count, it is read back using the tab count
        for (UUID id : order) {
            writer.writeUuid(id);
        }
    }

    public boolean isEmpty() {
        return tabs.isEmpty();
    }
}
