/*
 * Value object for one yp cookie entry, identified by its name only.
 */
package unnamed;

/**
 * One "timestamp.name.value" entry of the yp cookie; the timestamp is its expiry in seconds. Entries
 * are equal by name, so a set holds one entry per name.
 */
class YpEntry {
    /**
     * The expiry of new entries: the largest 32-bit time, so they do not expire.
     */
    private static final long NO_EXPIRY = Integer.MAX_VALUE;

    final String name;
    final String value;
    final long timestamp;

    YpEntry(String name, String value) {
        this(name, value, NO_EXPIRY);
    }

    YpEntry(String name, String value, long timestamp) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        // Value and timestamp are ignored here. Adding an entry whose name is already in a HashSet
        // leaves the old entry in place, so remove the old one first to replace it.
        return o instanceof YpEntry && name.equals(((YpEntry) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
