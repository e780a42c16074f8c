/*
 * Holds the shared parts that concrete facades reach through protected getters; all four are fixed
 * at construction.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.Executor;

/**
 * What a facade works with: the core, the executor its calls are queued on, its reporters per API
 * key, and the check that the library is activated.
 */
public abstract class ServiceFacade<T extends ReporterBase> {

    private final MetricaFacade metricaFacade;
    private final Executor executor;
    /**
     * Typed to the facade's reporter type T, so cached reporters come back without casts.
     */
    private final ReporterCache<T> cache;
    private final ValidationHelper validator;

    protected ServiceFacade(MetricaFacade metricaFacade, Executor executor, ReporterCache<T> cache) {
        this.metricaFacade = metricaFacade;
        this.executor = executor;
        this.cache = cache;
        // Built from the same MetricaFacade the subclass gets, so the activation check and the
        // subclass work with one facade.
        validator = new ValidationHelper(metricaFacade);
    }

    protected MetricaFacade getMetricaFacade() {
        return metricaFacade;
    }

    protected Executor getExecutor() {
        return executor;
    }

    protected ReporterCache<T> getCache() {
        return cache;
    }

    protected ValidationHelper getValidator() {
        return validator;
    }
}
