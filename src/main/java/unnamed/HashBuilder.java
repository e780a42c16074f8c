/*
 * Builds an order-sensitive int hash from values passed to chained add calls, read back with
 * build.
 */
package unnamed;

/**
 * Combines the hash codes of several values, in order; null counts as 0.
 */
public final class HashBuilder {

    private int hash = 17;

    public HashBuilder add(Object value) {
        // A fresh builder given null yields 31 * 17 + 0 = 527, and int overflow just wraps.
        hash = 31 * hash + (value != null ? value.hashCode() : 0);
        return this;
    }

    public int build() {
        return hash;
    }
}
