package unnamed;

/**
 * Keys stay sorted in keys[0..size). Removal marks a value with DELETED, and gc compacts lazily.
 * Nothing here is synchronized.
 */
public class LongSparseArray<E> implements Cloneable {
    /**
     * Matched by identity and never returned by get.
     */
    private static final Object DELETED = new Object();
    private boolean needsGc = false;

    private long[] keys;
    private Object[] values;
    private int size;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Creates a new SparseArray containing no mappings that will not
     * require any additional memory allocation to store the specified
     * number of mappings.  If you supply an initial capacity of 0, the
     * sparse array will be initialized with a light-weight representation
     * not requiring any additional array allocations.
     */
    public LongSparseArray(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = ArrayUtils.EMPTY_LONGS;
            values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils.idealIntArraySize(initialCapacity);
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
        size = 0;
    }

    /**
     * Creates a new SparseArray containing no mappings.
     */
    public LongSparseArray() {
        this(10);
    }

    public LongSparseArray<E> copy() {
        LongSparseArray<E> clone = null;
        try {
            // The arrays are cloned but the values are shared. A failed clone yields null.
            clone = (LongSparseArray<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
        }
        return clone;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(long key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public E get(long key, E valueIfKeyNotFound) {
        // A negative result means the key is absent. A DELETED slot also counts as absent.
        int i = ArrayUtils.binarySearchLong(keys, size, key);
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Removes the mapping at the given index.
     */
    public void removeAt(int index) {
        // index is a raw storage index. The slot is only marked here, and compaction is deferred.
        if (values[index] != DELETED) {
            values[index] = DELETED;
            needsGc = true;
        }
    }

    /**
     * Shifts live entries to the front in order and nulls the vacated slots. Example: keys [1,2,3]
     * with values [a,DELETED,c] become keys [1,3] with values [a,c], size 2.
     */
    private void gc() {
        int n = size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }

        needsGc = false;
        size = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(long key, E value) {
        int i = ArrayUtils.binarySearchLong(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // ~i turns the negative search result into the insertion point.
            i = ~i;

            // A deleted slot at the insertion point is reused in place. The key still sorts
            // between its neighbours, so nothing shifts.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacts only when the arrays are full, so that inserts do not move entries each
            // time.
            if (needsGc && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearchLong(keys, size, key);
            }
            if (size >= keys.length) {
                // Growth size comes from idealIntArraySize(size + 1).
                int n = ArrayUtils.idealIntArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one to open slot i. Example: size 3 and i 1 move two
            // entries.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // size, keyAt and valueAt compact first, so indices count only live entries.
        if (needsGc) {
            gc();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public long keyAt(int index) {
        if (needsGc) {
            gc();
        }

        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public E valueAt(int index) {
        if (needsGc) {
            gc();
        }

        return (E) values[index];
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        // Keeps the array capacity and nulls the values so the old objects can be collected.
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        needsGc = false;
    }

    /**
     * Returns a string representation of the object.
     */
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }

        // Initial capacity assumes about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A self-reference prints as a placeholder, which avoids endless recursion.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
