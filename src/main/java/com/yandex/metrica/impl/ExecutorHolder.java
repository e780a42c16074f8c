/*
 * Holds two static constants that are built once, when the class is first loaded, and then shared
 * by every caller in the process: the executor and the default report options.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.core.ReportOptions;
import com.yandex.metrica.impl.core.StringUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The library's shared background executor: one thread, so queued calls run in the order given.
 */
public class ExecutorHolder {

    /**
     * The executor makes its one thread on the first task it is given and keeps it alive
     * afterwards. Each thread it needs comes from StringUtils.newThread with the tag YMM-E.
     */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return StringUtils.newThread("YMM-E", runnable);
        }
    });

    /**
     * A batch of 100 stored events, or 90 seconds, unless the counter configuration says otherwise.
     */
    public static final ReportOptions DEFAULT_OPTIONS = new ReportOptions(100, 90);
}
