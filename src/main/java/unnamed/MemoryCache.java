/*
 * Keeps the latest value for each payload key of each host and url: payloads are merged in and
 * read back as fresh ImageBundle objects. Host entries use integer keys 1, 2, 4, 8, 16, 32 and 64,
 * url entries use 1 and 2. The switches in get must stay in step with the keys the payloads carry.
 * Nothing in this class synchronizes access.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory copy of the host and url payloads, keyed like ResponseBundle's payloads. Used under the
 * DashboardManager lock.
 */
class MemoryCache {
    /**
     * The outer key is the host; the inner map goes from payload key to that key's last stored
     * value, which may be null.
     */
    private final Map<UnifiedHost, Map<Integer, Object>> hosts = new HashMap<>();
    private final Map<UnifiedUrl, Map<Integer, Object>> urls = new HashMap<>();

    /**
     * A new mutable bundle with every stored key of the request's hosts and urls put into it, null
     * values included, so their fields count as assigned.
     */
    ImageBundle get(HostRequest request) {
        ImageBundle bundle = new ImageBundle();
        for (UnifiedHost host : request.hosts()) {
            Map<Integer, Object> values = hosts.get(host);
            // A host with nothing stored adds nothing, so its fields stay unassigned in the
            // bundle.
            if (values == null) {
                continue;
            }
            for (Map.Entry<Integer, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                switch (entry.getKey()) {
                    // Each value is cast to its put method's type, so a value of another type
                    // stored under a key fails here with ClassCastException.
                    case 1: bundle.putBitmap(host, (Bitmap) value); break;
                    case 2: bundle.putSecondaryBitmap(host, (Bitmap) value); break;
                    case 4: bundle.putInt(host, (Integer) value); break;
                    case 8: bundle.putString(host, (String) value); break;
                    case 16: bundle.putTertiaryBitmap(host, (Bitmap) value); break;
                    case 32: bundle.putSecondaryInt(host, (Integer) value); break;
                    case 64: bundle.putLong(host, (Long) value); break;
                    // An unknown key is reported through Logger.unreachable and skipped, and get
                    // carries on with the remaining entries.
                    default: Logger.unreachable();
                }
            }
        }
        // Url entries go through the slot put methods, keyed by url, in the same way as host
        // entries.
        for (UnifiedUrl url : request.urls()) {
            Map<Integer, Object> values = urls.get(url);
            if (values == null) {
                continue;
            }
            for (Map.Entry<Integer, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                switch (entry.getKey()) {
                    case 1: bundle.putSlotBitmap(url, (Bitmap) value); break;
                    case 2: bundle.putSlotInt(url, (Integer) value); break;
                    default: Logger.unreachable();
                }
            }
        }
        return bundle;
    }

    void put(ResponseBundle.HostPayload payload) {
        merge(hosts, payload.getHost(), payload.getValues());
    }

    void put(ResponseBundle.UrlPayload payload) {
        merge(urls, payload.getUrl(), payload.getValues());
    }

    /**
     * After clear, every get returns a bundle with no fields assigned until new payloads are put.
     */
    void clear() {
        hosts.clear();
        urls.clear();
    }

    /**
     * Values are merged, not replaced: keys missing from the new payload keep their old values.
     * Example: stored {1: a, 4: 7} merged with {4: 9} gives {1: a, 4: 9}.
     */
    private static <K> void merge(Map<K, Map<Integer, Object>> map, K key, Map<Integer, Object> values) {
        Map<Integer, Object> stored = map.get(key);
        if (stored == null) {
            stored = new HashMap<>();
            map.put(key, stored);
        }
        stored.putAll(values);
    }
}
