/*
 * Stores per-host records (Entry) and per-URL records (SlotEntry) holding bitmaps, ints, a string
 * and a long. Each record also keeps bit masks that tell which fields have been assigned and which
 * currently hold a value. Writers use the put methods or putDescriptor, which create records on
 * demand and throw IllegalStateException once freeze has run. Readers use the getters, which never
 * create records and return null for unknown keys. putAll merges two bundles, and
 * matchesDescriptor tests whether every host and URL named by a HostRequest carries the requested
 * bits.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class ImageBundle {

    /**
     * One record per host, created lazily by getOrCreateEntry and never removed.
     */
    private Map<UnifiedHost, Entry> entries = new HashMap<>();
    /**
     * One record per unified URL, with the same lifecycle as entries.
     */
    private Map<UnifiedUrl, SlotEntry> slotEntries = new HashMap<>();

    /**
     * One-way switch: nothing here sets it back to false, so every later mutator fails.
     */
    private boolean immutable;

    void freeze() {
        this.immutable = true;
    }

    private void checkMutable() {
        if (this.immutable) {
            throw new IllegalStateException("This bundle is immutable.");
        }
    }

    void putLong(UnifiedHost key, Long value) {
        checkMutable();
        getOrCreateEntry(key).setLong(value);
    }

    void putBitmap(UnifiedHost key, Bitmap value) {
        checkMutable();
        getOrCreateEntry(key).setBitmap(value);
    }

    void putSecondaryBitmap(UnifiedHost key, Bitmap value) {
        checkMutable();
        getOrCreateEntry(key).setSecondaryBitmap(value);
    }

    void putInt(UnifiedHost key, Integer value) {
        checkMutable();
        // The value is stored after DashboardUtils.nullIfZero, so BitmapResolver later reads the
        // converted value.
        getOrCreateEntry(key).setInt(DashboardUtils.nullIfZero(value));
    }

    void putSlotBitmap(UnifiedUrl key, Bitmap value) {
        checkMutable();
        getOrCreateSlotEntry(key).setBitmap(value);
    }

    void putSlotInt(UnifiedUrl key, Integer value) {
        checkMutable();
        getOrCreateSlotEntry(key).setInteger(DashboardUtils.nullIfZero(value));
    }

    void putTertiaryBitmap(UnifiedHost key, Bitmap value) {
        checkMutable();
        getOrCreateEntry(key).setTertiaryBitmap(value);
    }

    void putSecondaryInt(UnifiedHost key, Integer value) {
        checkMutable();
        getOrCreateEntry(key).setSecondaryInt(DashboardUtils.nullIfZero(value));
    }

    void putString(UnifiedHost key, String value) {
        checkMutable();
        getOrCreateEntry(key).setString(value);
    }

    /**
     * Looks up without creating, so reading an unknown host adds no key and returns null.
     */
    public Bitmap getBitmap(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getBitmap();
    }

    public Bitmap getSecondaryBitmap(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getSecondaryBitmap();
    }

    public Bitmap getSlotBitmap(UnifiedUrl key) {
        SlotEntry entry = this.slotEntries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getBitmap();
    }

    public Integer getInt(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getInt();
    }

    public Integer getSlotInt(UnifiedUrl key) {
        SlotEntry entry = this.slotEntries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getInteger();
    }

    public Bitmap getTertiaryBitmap(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getTertiaryBitmap();
    }

    public Integer getSecondaryInt(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getSecondaryInt();
    }

    public String getString(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getString();
    }

    Long getLong(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getLong();
    }

    /**
     * Merges rather than replaces. For each source key, the local record keeps its own non-null
     * fields and takes the source's values only where its own are null, and both bit masks are
     * OR-ed. The source's record objects are never put into this bundle.
     */
    void putAll(ImageBundle source) {
        checkMutable();
        copyEntries(source.entries);
        copySlotEntries(source.slotEntries);
    }

    private void copyEntries(Map<UnifiedHost, Entry> sourceEntries) {
        for (Map.Entry<UnifiedHost, Entry> foreignEntry : sourceEntries.entrySet()) {
            getOrCreateEntry(foreignEntry.getKey()).mergeFrom(foreignEntry.getValue());
        }
    }

    private void copySlotEntries(Map<UnifiedUrl, SlotEntry> sourceEntries) {
        for (Map.Entry<UnifiedUrl, SlotEntry> foreignSlotEntry : sourceEntries.entrySet()) {
            getOrCreateSlotEntry(foreignSlotEntry.getKey()).mergeFrom(foreignSlotEntry.getValue());
        }
    }

    /**
     * The argument goes to hasAnyFlag as a condition selector, not as a bit. 0 asks whether any
     * record has any assigned bit, and 1 asks whether any record has a non-null field. Other
     * values go to Logger.fail and count as false.
     */
    public boolean hasFlag(int flag) {
        for (Map.Entry<UnifiedUrl, SlotEntry> pair : this.slotEntries.entrySet()) {
            if (pair.getValue().hasAnyFlag(flag)) {
                return true;
            }
        }

        for (Map.Entry<UnifiedHost, Entry> pair : this.entries.entrySet()) {
            if (pair.getValue().hasAnyFlag(flag)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Marks the requested keys with bits only and leaves stored values as they were; the
     * mutability check happens inside addSlotFlags and addFlags.
     */
    public void putDescriptor(HostRequest request) {
        addSlotFlags(request.urls(), request.getUrlFlags());
        addFlags(request.hosts(), request.getHostFlags());
    }

    /**
     * Creates a record for each slot that has none, so a later match with needFlags 0 on the same
     * bits succeeds for it.
     */
    void addSlotFlags(Collection<UnifiedUrl> slots, int flags) {
        checkMutable();
        for (UnifiedUrl slot : slots) {
            getOrCreateSlotEntry(slot).addFlags(flags);
        }
    }

    void addFlags(Collection<UnifiedHost> items, int flags) {
        checkMutable();
        for (UnifiedHost item : items) {
            getOrCreateEntry(item).addFlags(flags);
        }
    }

    /**
     * A zero mask on either side skips that side. Otherwise every key in the collection must have
     * a record with all requested bits under needFlags, where 0 means assigned and 1 means
     * non-null. Empty collections pass. For example, host flags 5 with needFlags 0 against a
     * record whose setFlags is 1 gives 1 & 5 = 1, which is not 5, so the result is false.
     */
    boolean matchesDescriptor(HostRequest request, int needFlags) {
        int requestedItemFlags = request.getHostFlags();
        if (requestedItemFlags != 0) {
            if (!matchesAllItems(request.hosts(), requestedItemFlags, needFlags)) {
                return false;
            }
        }

        int requestedSlotFlags = request.getUrlFlags();
        return requestedSlotFlags == 0 || matchesAllSlots(request.urls(), requestedSlotFlags, needFlags);
    }

    public boolean hasSlotFlag(UnifiedUrl key, int flag) {
        SlotEntry entry = this.slotEntries.get(key);
        return entry != null && entry.hasAnyFlag(flag);
    }

    public boolean hasItemFlag(UnifiedHost key, int flag) {
        Entry entry = this.entries.get(key);
        return entry != null && entry.hasAnyFlag(flag);
    }

    public boolean matchesSlot(UnifiedUrl key, int requestedFlags, int set) {
        // Passes Logger.checkTrue the condition that at least one bit is requested.
        Logger.checkTrue(requestedFlags != 0);
        SlotEntry entry = this.slotEntries.get(key);
        // A key with no record counts as no match.
        return entry != null && entry.hasFlags(requestedFlags, set);
    }

    public boolean matchesItem(UnifiedHost key, int requestedFlags, int set) {
        Logger.checkTrue(requestedFlags != 0);
        Entry entry = this.entries.get(key);
        return entry != null && entry.hasFlags(requestedFlags, set);
    }

    /**
     * Stops at the first key that fails.
     */
    public boolean matchesAllItems(Collection<UnifiedHost> keys, int requestedFlags, int set) {
        Logger.checkTrue(requestedFlags != 0);
        for (UnifiedHost key : keys) {
            if (!matchesItem(key, requestedFlags, set)) {
                return false;
            }
        }

        return true;
    }

    public boolean matchesAllSlots(Collection<UnifiedUrl> keys, int requestedFlags, int set) {
        Logger.checkTrue(requestedFlags != 0);
        for (UnifiedUrl key : keys) {
            if (!matchesSlot(key, requestedFlags, set)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only mutators call this, so records appear only through writes.
     */
    private Entry getOrCreateEntry(UnifiedHost key) {
        Entry entry = this.entries.get(key);
        if (entry == null) {
            entry = new Entry();
            this.entries.put(key, entry);
        }
        return entry;
    }

    private SlotEntry getOrCreateSlotEntry(UnifiedUrl key) {
        SlotEntry entry = this.slotEntries.get(key);
        if (entry == null) {
            entry = new SlotEntry();
            this.slotEntries.put(key, entry);
        }
        return entry;
    }

    /**
     * Unmodifiable views of the live key sets: later puts show up in them, but they cannot be used
     * to remove keys.
     */
    Set<UnifiedUrl> getSlotKeys() {
        return Collections.unmodifiableSet(this.slotEntries.keySet());
    }

    Set<UnifiedHost> getItemKeys() {
        return Collections.unmodifiableSet(this.entries.keySet());
    }


    /**
     * Returns an empty bundle that is already frozen, so any put on it throws.
     */
    static ImageBundle create() {
        ImageBundle imageBundle = new ImageBundle();
        imageBundle.freeze();
        return imageBundle;
    }

    /**
     * Record for one URL: bit 1 tracks bitmap and bit 2 tracks integer.
     */
    static class SlotEntry {
        private Bitmap bitmap;
        private Integer integer;

        /**
         * A bit is set once the matching setter or addFlags has run, whatever the value, and is
         * never cleared.
         */
        private int setFlags;
        /**
         * A bit here is set while the matching field holds a non-null value and is cleared when
         * that field is set to null.
         */
        private int nullFlags;

        SlotEntry() {}

        /**
         * Example: setBitmap(b) then setInteger(null) leaves setFlags at 3 and nullFlags at 1.
         */
        private void updateFlags(int flag, Object value) {
            this.setFlags |= flag;
            if (value == null) {
                this.nullFlags = (this.nullFlags & ~flag);
            } else {
                this.nullFlags = (this.nullFlags | flag);
            }
        }

        Bitmap getBitmap() {
            return this.bitmap;
        }

        void setBitmap(Bitmap value) {
            this.bitmap = value;
            updateFlags(1, value);
        }

        Integer getInteger() {
            return this.integer;
        }

        void setInteger(Integer value) {
            this.integer = value;
            updateFlags(2, value);
        }

        boolean hasFlags(int flags, int conditionKey) {
            // Bits outside the two tracked ones are dropped, so a request for 4 alone reduces to 0
            // and matches any record.
            flags &= 3;

            switch (conditionKey) {
                case 0:
                    return (this.setFlags & flags) == flags;
                case 1:
                    return (this.nullFlags & flags) == flags;
                default:
                    Logger.fail();
                    return false;
            }
        }

        boolean hasAnyFlag(int conditionKey) {
            switch (conditionKey) {
                case 0:
                    return this.setFlags != 0;
                case 1:
                    return this.nullFlags != 0;
                default:
                    Logger.fail();
                    return false;
            }
        }

        /**
         * Sets assigned bits without touching values or nullFlags, so a key can count as assigned
         * while its fields are still null.
         */
        void addFlags(int flags) {
            this.setFlags |= flags;
        }

        /**
         * Existing non-null fields win, and the flags from both sides are OR-ed.
         */
        void mergeFrom(SlotEntry entry) {
            setFlags |= entry.setFlags;
            nullFlags |= entry.nullFlags;
            if (bitmap == null) {
                bitmap = entry.bitmap;
            }
            if (integer == null) {
                integer = entry.integer;
            }
        }
    }

    /**
     * Record for one host. Its bits are bitmap 1, secondaryBitmap 2, integer 4, string 8,
     * tertiaryBitmap 16, secondaryInteger 32 and longValue 64, which together make the 0x7F mask
     * used in hasFlags.
     */
    static class Entry {
        private Bitmap bitmap;
        private Bitmap secondaryBitmap;
        private Integer integer;
        private Bitmap tertiaryBitmap;
        private Integer secondaryInteger;
        private String string;
        private Long longValue;
        private int setFlags;
        private int nullFlags;

        Entry() {}

        /**
         * Same bookkeeping as SlotEntry.updateFlags, applied to this record's seven bits.
         */
        private void updateFlags(int flag, Object value) {
            setFlags |= flag;
            if (value == null) {
                this.nullFlags = (this.nullFlags & ~flag);
            } else {
                this.nullFlags = (this.nullFlags | flag);
            }
        }

        String getString() {
            return this.string;
        }

        void setString(String value) {
            this.string = value;
            updateFlags(8, value);
        }

        Long getLong() {
            return this.longValue;
        }

        void setLong(Long value) {
            this.longValue = value;
            updateFlags(64, value);
        }

        Integer getInt() {
            return this.integer;
        }

        void setInt(Integer integer) {
            this.integer = integer;
            updateFlags(4, integer);
        }

        Bitmap getBitmap() {
            return this.bitmap;
        }

        void setBitmap(Bitmap value) {
            this.bitmap = value;
            updateFlags(1, value);
        }

        Bitmap getSecondaryBitmap() {
            return this.secondaryBitmap;
        }

        void setSecondaryBitmap(Bitmap value) {
            this.secondaryBitmap = value;
            updateFlags(2, value);
        }

        Bitmap getTertiaryBitmap() {
            return this.tertiaryBitmap;
        }

        void setTertiaryBitmap(Bitmap value) {
            this.tertiaryBitmap = value;
            updateFlags(16, value);
        }

        Integer getSecondaryInt() {
            return this.secondaryInteger;
        }

        void setSecondaryInt(Integer value) {
            this.secondaryInteger = value;
            updateFlags(32, value);
        }

        /**
         * Example: after setBitmap(b) and setInt(null), setFlags is 5 and nullFlags is 1, so
         * hasFlags(5, 0) is true and hasFlags(5, 1) is false.
         */
        boolean hasFlags(int flags, int set) {
            flags &= 0x7F;
            switch (set) {
                case 0:
                    return (this.setFlags & flags) == flags;
                case 1:
                    return (this.nullFlags & flags) == flags;
                default:
                    Logger.fail();
                    return false;
            }
        }

        /**
         * Ignores which bits are involved: one assigned field (0) or one non-null field (1) is
         * enough.
         */
        boolean hasAnyFlag(int set) {
            switch (set) {
                case 0:
                    return this.setFlags != 0;
                case 1:
                    return this.nullFlags != 0;
                default:
                    Logger.fail();
                    return false;
            }
        }

        void addFlags(int flags) {
            this.setFlags |= flags;
        }

        /**
         * Fills only this record's null fields from the other record, field by field; the bit
         * masks are OR-ed.
         */
        void mergeFrom(Entry entry) {
            this.setFlags |= entry.setFlags;
            this.nullFlags |= entry.nullFlags;
            if (this.bitmap == null) {
                this.bitmap = entry.bitmap;
            }
            if (this.secondaryBitmap == null) {
                this.secondaryBitmap = entry.secondaryBitmap;
            }
            if (this.integer == null) {
                this.integer = entry.integer;
            }
            if (this.tertiaryBitmap == null) {
                this.tertiaryBitmap = entry.tertiaryBitmap;
            }
            if (this.secondaryInteger == null) {
                this.secondaryInteger = entry.secondaryInteger;
            }
            if (this.string == null) {
                this.string = entry.string;
            }
            if (this.longValue == null) {
                this.longValue = entry.longValue;
            }
        }
    }
}
