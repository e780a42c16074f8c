/*
 * The views are built fresh on every call and keep no state of their own. Each operation goes
 * straight to the col* hooks, so size, contains and iteration always reflect the map's current
 * contents. Clear, and remove through an iterator, change the map itself. The iterator walks
 * indices 0 to colGetSize() - 1 and fetches the key, the value or both by offset.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Key, value and entry views over an index-based map; the col* hooks reach the map's array.
 */
abstract class MapCollections<K, V> {

    protected abstract int colGetSize();

    /**
     * The offset selects one half of the pair at the index: 0 for the key, 1 for its value.
     */
    protected abstract Object colGetEntry(int index, int offset);

    /**
     * A negative result means the key is absent, as the key view's contains relies on.
     */
    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract Map<K, V> colGetMap();

    protected abstract void colPut(K key, V value);

    /**
     * Replaces the value at the index; an entry's setValue returns whatever this hook returns.
     */
    protected abstract V colSetValue(int index, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    /**
     * Offset 0 yields keys, 1 values, 2 entries whose setValue writes through to the map.
     */
    private final class IndexIterator<T> implements Iterator<T> {
        private final int offset;
        /**
         * Starts one before the first element. next pre-increments it, so after a next call it
         * names the element just returned, which remove depends on.
         */
        private int index = -1;

        IndexIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            // The size is re-read every time, so a removal made through remove shortens the walk
            // without a stale bound.
            return index + 1 < colGetSize();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            final int i = ++index;
            if (offset < 2) {
                return (T) colGetEntry(i, offset);
            }
            // Builds a snapshot entry on each call. Its setValue updates the snapshot and writes
            // through colSetValue at the captured index i, returning the hook's result rather than
            // the snapshot's old value.
            return (T) new AbstractMap.SimpleEntry<K, V>((K) colGetEntry(i, 0), (V) colGetEntry(i, 1)) {
                @Override
                public V setValue(V value) {
                    super.setValue(value);
                    return colSetValue(i, value);
                }
            };
        }

        @Override
        public void remove() {
            // Removing shifts later elements down one slot, so the index steps back to make the
            // next call read the element that moved into the freed slot. Example: at index 2,
            // remove deletes slot 2 and sets the index to 1, so next returns the new slot 2.
            colRemoveAt(index--);
        }
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        // The entry view's contains and remove use AbstractSet's defaults, which iterate and
        // compare entries with equals.
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new IndexIterator<>(2);
            }

            @Override
            public int size() {
                return colGetSize();
            }

            @Override
            public void clear() {
                colClear();
            }
        };
    }

    public Set<K> getKeySet() {
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                return new IndexIterator<>(0);
            }

            @Override
            public int size() {
                return colGetSize();
            }

            @Override
            public boolean contains(Object o) {
                // Asks colIndexOfKey directly instead of iterating through the keys.
                return colIndexOfKey(o) >= 0;
            }

            @Override
            public void clear() {
                colClear();
            }
        };
    }

    public Collection<V> getValues() {
        return new AbstractCollection<V>() {
            @Override
            public Iterator<V> iterator() {
                return new IndexIterator<>(1);
            }

            @Override
            public int size() {
                return colGetSize();
            }

            @Override
            public boolean contains(Object o) {
                // The same lookup as for keys, done through colIndexOfValue.
                return colIndexOfValue(o) >= 0;
            }

            @Override
            public void clear() {
                colClear();
            }
        };
    }
}
