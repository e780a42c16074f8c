/*
 * Creates network task queues that share one executor for their async requests, and names each
 * queue's thread after its config.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.core.ReportConfig;
import com.yandex.metrica.impl.core.StringUtils;

import java.util.concurrent.Executor;

public class TaskQueueFactory {

    private Executor executor;

    public TaskQueueFactory() {
        this(ExecutorHolder.EXECUTOR);
    }

    public TaskQueueFactory(Executor executor) {
        this.executor = executor;
    }

    public NetworkTaskQueue newQueue(ReportConfig config) {
        NetworkTaskQueue queue = new NetworkTaskQueue(config, executor);
        queue.setName(StringUtils.toThreadName("YMM-NC[" + config + "]"));
        // The queue's thread is already running when the queue is returned.
        queue.start();
        return queue;
    }
}
