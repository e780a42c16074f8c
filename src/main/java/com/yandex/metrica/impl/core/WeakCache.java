/*
 * Caches component hosts by the string form of their report config and holds them through weak
 * references, so cached hosts can still be garbage-collected.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WeakCache {

    private final Context context;

    private final HashMap<String, WeakReference> cache = new HashMap<String, WeakReference>();

    public WeakCache(Context context) {
        // The application context is kept so the cache never holds on to an activity or service
        // context.
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends ComponentHost> T getOrCreate(ReportConfig session, Config config, ComponentHostFactory<T> sessionFactory) {
        // A cached host is reused only if it is still reachable and not stopped; otherwise a new
        // one is built and replaces the entry. Two configs with the same toString share one host.
        WeakReference ref = cache.get(session.toString());
        ComponentHost component = null;
        if (ref != null) {
            component = (ComponentHost) ref.get();
            if (component != null && !component.isStopped()) {
                return (T) component;
            }
        }
        component = sessionFactory.create(context, session, config);
        cache.put(session.toString(), new WeakReference(component));
        return (T) component;
    }
}
