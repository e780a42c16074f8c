package com.yandex.metrica.impl.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks one at a time, in order, on its own background thread.
 */
public class DefaultExecutor implements Executor {

    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
