/*
 * Runs submitted work on one dedicated background thread, one task at a time, in submission order.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One background thread for a queue's requests, run in the order given.
 */
public class DefaultExecutor implements Executor {

    /**
     * With a single-thread executor a task starts only after the previous one finishes. The
     * factory builds the thread through StringUtils.newThread with the given label.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return StringUtils.newThread("YMM-RQ", runnable);
        }
    });

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
