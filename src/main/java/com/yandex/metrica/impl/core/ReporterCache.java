/*
 * Keeps one reporter per API key, building it through the subclass's create hook on the first
 * request and returning the stored one afterwards.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executor;

public abstract class ReporterCache<T extends ReporterBase> {

    private HashMap<String, T> cache = new HashMap<String, T>();

    private final Executor executor;

    private MetricaFacade initializer = new MetricaFacade();
    
    protected ReporterCache(Executor executor) {
        this.executor = executor;
    }

    @SuppressWarnings("unchecked")
    public T getOrCreate(final Context context, String apiKey) {
        T reporter = cache.get(apiKey);
        if (reporter == null) {
            synchronized (cache) {
                // The lookup is repeated under the lock, so two callers that both missed do not
                // each create and store a reporter for the same key.
                reporter = cache.get(apiKey);
                if (reporter == null) {
                    // Trigger creation of the main instance in the background if there is none yet
                    if (initializer.getMainInstance() == null) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                initializer.getInstance(context);
                            }
                        });
                    }
                    // The reporter is created without waiting for the queued main-instance task,
                    // using the context of whichever call first asked for this key.
                    reporter = create(executor, context, apiKey);
                    cache.put(apiKey, reporter);
                }
            }
        }
        return reporter;
    }
    
    protected abstract T create(Executor executor, Context context, String apiKey);

}
