package unnamed;

import java.io.IOException;
import java.util.UUID;

public class TabState {
    public final UUID id;
    public final int type;
    public final String title;
    public final UUID parentId;
    public final TabFullState state;

    public TabState(Tab tab) {
        id = tab.getId();
        title = tab.getTitle();
        Tab parent = tab.getParent();
        parentId = parent == null ? null : parent.getId();
        TabItem item = tab.getBrowserClient();
        state = item.getPrimaryState().copy();
        type = item.getIndex();
    }

    /**
     * Format version 1: version, id, title, parent id, type, then the length-prefixed state block.
     */
    public TabState(DataReader reader, TabResolver resolver) throws IOException {
        int version = reader.readInt();
        if (version != 1) {
            throw new UnsupportedVersionException(getClass(), version);
        }
        UUID id = reader.readUuid();
        // A missing id is reported and replaced so the tab can still be restored; the new id
        // matches no stored full state.
        if (id == null) {
            Logger.reportError("tab id cannot be null");
            id = UUID.randomUUID();
        }
        this.id = id;
        title = reader.readString();
        parentId = reader.readUuid();
        type = reader.readInt();
        state = resolver.getFirstTabStateAt(type);
        // The state reads from its own sub-reader, so it cannot consume the bytes that follow its
        // block.
        DataReader tabStateReader = reader.readSubReader();
        state.readFrom(tabStateReader);
    }

    public void writeTo(DataWriter writer) throws IOException {
        writer.writeInt(1); // version
        writer.writeUuid(id);
        writer.writeString(title);
        writer.writeUuid(parentId);
        writer.writeInt(type);

        DataWriter tabStateWriter = writer.createSubWriter();
        state.writeTo(tabStateWriter);
        int bytes = writer.appendSubWriter(tabStateWriter);
        // A block over 1024 bytes is only reported; it is still written.
        if (bytes > 1024) {
            Logger.reportError("Too much bytes for a tab base state: " + bytes);
        }
    }
}
