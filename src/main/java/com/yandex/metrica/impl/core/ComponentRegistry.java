/*
 * Keeps one component per ComponentKey and creates it on first request through the key's own
 * factory, with the application context and a shared WeakCache. A secondary index groups keys by
 * package name, API level and device ID, so all components matching that triple can be removed and
 * stopped together. Every map change happens under one lock, while the count is volatile so size()
 * can be read without locking.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.AndroidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ComponentRegistry {

    private final Object lock = new Object();
    private final Context appContext;
    private final HashMap<ComponentKey, Component> components;
    private final KeyIndex<RegistryKey, ComponentKey> componentsByKey;
    private final WeakCache helper;
    /**
     * Tracks the number of entries in components; it rises on each creation and falls by the
     * number of keys removed.
     */
    private volatile int count;

    public ComponentRegistry(final Context context) {
        count = 0;
        components = new HashMap<>();
        componentsByKey = new KeyIndex<>();

        appContext = context.getApplicationContext();
        helper = new WeakCache(context);
    }

    public Component getOrCreate(ComponentKey key, final Config config) {
        synchronized(lock) {
            Component component = components.get(key);
            if (component== null) {
                component = key.getFactory().create(appContext, helper, key, config);
                components.put(key, component);
                // The index entry must be added along with the component, or removeComponents
                // could not find and stop it.
                componentsByKey.put(new RegistryKey(key), key);
                count++;
            }
            return component;
        }
    }

    public void removeComponents(String packageName, int componentsApiLevel, String deviceID) {
        synchronized (lock) {
            // A RegistryKey compares only these three values, so several ComponentKeys can share
            // one and a single call may remove several components.
            final Collection<ComponentKey> keysToRemove = componentsByKey.removeAll(new RegistryKey(packageName, componentsApiLevel, deviceID));
            if (!AndroidUtils.isEmptyCollection(keysToRemove)) {
                count -= keysToRemove.size();
                final ArrayList<Component> componentsToRemove = new ArrayList<>(keysToRemove.size());
                for (ComponentKey key : keysToRemove) {
                    componentsToRemove.add(components.remove(key));
                }
                // Components are stopped only after all of them have left the map, and stop runs
                // while the lock is still held.
                for (Component c : componentsToRemove) {
                    c.stop();
                }
            }
        }
    }

    public int size() {
        return count;
    }

    /**
     * Value key over name, version and tag. name must be non-null because hashCode and equals call
     * it directly, while version and tag may be null and then match only another null.
     */
    static final class RegistryKey {
        private final String name;
        private final Integer version;
        private final String tag;

        RegistryKey(final String name, final Integer version, final String tag) {
            this.name = name;
            this.version = version;
            this.tag = tag;
        }

        RegistryKey(ComponentKey fromKey) {
            this(fromKey.getPackageName(), fromKey.getComponentsApiLevel(), fromKey.getDeviceId());
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            // Standard 31-multiplier hash; null parts count as 0, which keeps it consistent with
            // equals.
            result = 31 * result + (version != null ? version.hashCode() : 0);
            result = 31 * result + (tag != null ? tag.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RegistryKey that = (RegistryKey) o;
            if (!name.equals(that.name)) return false;
            if (version != null ? !version.equals(that.version) : that.version != null) {
                return false;
            }
            return tag != null ? tag.equals(that.tag) : that.tag == null;
        }
    }
}
