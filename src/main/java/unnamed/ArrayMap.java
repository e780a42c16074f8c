/*
 * Adapts SimpleArrayMap's flat key/value storage to the java.util.Map interface. The key, value
 * and entry views all come from one MapCollections helper, built on first use, whose callbacks
 * read the inherited size and array fields and route edits back through put, setValueAt, removeAt
 * and clear. A change made through any view therefore lands directly in this map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * {@link Map} view over the key/value array kept by {@link SimpleArrayMap}.
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
        /**
         * Null until the first call to entrySet, keySet or values, then reused, so every view is
         * served by the same helper.
         */
        MapCollections<K, V> collections;

        private MapCollections<K, V> getCollections() {
                if (collections == null) {
                        collections = new MapCollections<K, V>() {
                                @Override
                                protected int colGetSize() {
                                        return size;
                                }

                                @Override
                                protected Object colGetEntry(final int index, final int offset) {
                                        // Keys sit at even slots and values at odd ones, so offset
                                        // 0 reads a key and offset 1 its value; for index 3 and
                                        // offset 1 this reads array[7].
                                        return array[(index << 1) + offset];
                                }

                                @Override
                                protected int colIndexOfKey(final Object key) {
                                        return indexOfKey(key);
                                }

                                @Override
                                protected int colIndexOfValue(final Object value) {
                                        return indexOfValue(value);
                                }

                                @Override
                                protected Map<K, V> colGetMap() {
                                        // Gives the helper this outer map itself, not a copy.
                                        return ArrayMap.this;
                                }

                                @Override
                                protected void colPut(final K key, final V value) {
                                        put(key, value);
                                }

                                @Override
                                protected V colSetValue(final int index, final V value) {
                                        return setValueAt(index, value);
                                }

                                @Override
                                protected void colRemoveAt(final int index) {
                                        removeAt(index);
                                }

                                @Override
                                protected void colClear() {
                                        clear();
                                }
                        };
                }
                return collections;
        }

        /**
         * Perform a {@link #put(Object, Object)} of all key/value pairs in <var>map</var>
         *
         * @param map The map whose contents are to be retrieved.
         */
        @Override
        public void putAll(final Map<? extends K, ? extends V> map) {
                // Reserves room once for the case where no incoming key is already present, so the
                // loop does not grow storage repeatedly; for size 4 and a 3-entry map this asks
                // for 7 slots, and duplicate keys leave some of that room unused.
                ensureCapacity(size + map.size());
                for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
                        // Each pair goes through put, so an existing key has its value replaced
                        // rather than added twice.
                        put(entry.getKey(), entry.getValue());
                }
        }

        @Override
        public Set<Entry<K, V>> entrySet() {
                return getCollections().getEntrySet();
        }

        @Override
        public Set<K> keySet() {
                return getCollections().getKeySet();
        }

        @Override
        public Collection<V> values() {
                return getCollections().getValues();
        }
}
