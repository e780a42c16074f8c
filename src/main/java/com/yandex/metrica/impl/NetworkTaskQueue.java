package com.yandex.metrica.impl;

import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.core.DefaultExecutor;
import com.yandex.metrica.impl.core.RequestDescriptor;
import com.yandex.metrica.impl.core.ReportConfig;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class NetworkTaskQueue extends Thread {

    /**
     * Equality depends only on the request's class name, so any two requests of the same class
     * count as duplicates, whatever their contents.
     */
    static class TaskKey {
        private final String key;

        final Request task;

        TaskKey(Request task) {
            this.task = task;
            key = task.getClassName();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TaskKey taskKey = (TaskKey) o;

            return key.equals(taskKey.key);

        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    class TaskRunnable implements Runnable {

        private final Request task;

        TaskRunnable(Request task) {
            this.task = task;
        }

        public void run() {
            try {
                performTask(task);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
    }

    private final BlockingQueue<TaskKey> taskQueue = new LinkedBlockingQueue<TaskKey>();
    private final Object queueLock = new Object();
    private final Object taskLock = new Object();
    private volatile TaskKey currentTask;
    private volatile boolean running = true;
    private final Executor fastExecutor;
    private Executor slowExecutor;
    private String tag;
    private RequestLogger requestLogger;


    public NetworkTaskQueue(ReportConfig config, Executor executor) {
        fastExecutor = executor;
        slowExecutor = new DefaultExecutor();
        tag = String.format(Locale.US, "[%s:%s]",
                "NetworkTaskQueue", config.toString());
        this.requestLogger = new RequestLogger();
    }

    /**
     * Drops the request when one of the same class is already waiting or was just taken. queueLock
     * makes the check and the offer atomic with respect to other enqueue calls.
     */
    public void enqueue(Request task) {
        synchronized (queueLock) {
            TaskKey taskKey = new TaskKey(task);
            boolean duplicate = taskQueue.contains(taskKey)
                    || taskKey.equals(currentTask);
            if (!duplicate) {
                taskQueue.offer(taskKey);
            }
        }
    }

    /**
     * currentTask is cleared just before the task is handed to an executor, not when it finishes.
     * A request of the same class can therefore be queued while the earlier one is still running.
     */
    public void run() {
        while (running) {
            try {
                synchronized (taskLock) {
                    // wait until the task lock is released
                }
                currentTask = taskQueue.take();
                Request task = currentTask.task;
                // Cleared before the task can run, so a request of the same class that the task's
                // own callbacks enqueue once it has finished is not dropped as this one.
                synchronized (taskLock) {
                    currentTask = null;
                }
                selectExecutor(task).execute(new TaskRunnable(task));
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            } finally {
                synchronized (taskLock) {
                    currentTask = null;
                }
            }
        }
    }

    /**
     * Async requests go to the shared executor; all others go to this queue's own DefaultExecutor.
     */
    @VisibleForTesting
    Executor selectExecutor(Request task) {
        return task.isAsync() ? fastExecutor : slowExecutor;
    }


    /**
     * Stops taking tasks; a task being sent ends after its current try.
     */
    public void shutdown() {
        running = false;
        interrupt();
    }

    /**
     * An invalid request or descriptor skips sending altogether, but onFinish still runs. Each try
     * sends the request to its next URL; a request that needs no retry counts as a success. A
     * failure repeats, after getRetryDelay ms, only while hasNextUrl is true. An interrupt during
     * the sleep propagates and skips onFinish.
     */
    @VisibleForTesting
    void performTask(Request task) throws InterruptedException {

        boolean repeat = task.isValid();
        RequestDescriptor descriptor = task.createDescriptor();
        repeat = repeat && descriptor.isValid();
        if (repeat) {
            task.onStart();
        }

        while (running && repeat) {
            requestLogger.log(task);

            boolean success = !task.shouldRetry();
            task.setSuccess(success);
            repeat = !success && task.hasNextUrl();

            if (repeat) {
                Thread.sleep(task.getRetryDelay());
            }
        }

        task.onFinish();
    }
}
