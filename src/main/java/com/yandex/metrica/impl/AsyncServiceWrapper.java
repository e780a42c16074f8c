/*
 * Forwards each service lifecycle and reporting call to a delegate MetricaServiceApi by queuing it
 * on an executor, so the caller returns at once and the delegate does its work off the calling
 * thread. With the default single-thread executor the queued calls run one at a time, in the order
 * they were made. await lets a caller block until everything queued so far has run. onDestroy is
 * the one call that is not queued.
 */
package com.yandex.metrica.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.core.SafeRunnable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AsyncServiceWrapper implements MetricaServiceApi {

    private Executor executor;
    private MetricaServiceApi delegate;

    /**
     * A single-thread executor keeps delegate calls strictly ordered; for example, onCreate always
     * runs before an onStartCommand queued after it.
     */
    public AsyncServiceWrapper(MetricaServiceApi delegate) {
        this(Executors.newSingleThreadExecutor(), delegate);
    }

    public void onCreate() {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                delegate.onCreate();
            }
        });
    }

    public void onStartAt(final Intent intent, final int startId) {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                delegate.onStartAt(intent, startId);
            }
        });
    }

    public void onStartCommand(final Intent intent, final int startId, final int flags) {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                delegate.onStartCommand(intent, startId, flags);
            }
        });
    }

    public void onStart(final Intent intent) {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                delegate.onStart(intent);
            }
        });
    }

    public void onBind(final Intent intent) {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                delegate.onBind(intent);
            }
        });
    }

    public void onUnbind(final Intent intent) {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                delegate.onUnbind(intent);
            }
        });
    }

    public void onDestroy() {
        // runs on the caller's thread
        delegate.onDestroy();
    }

    /**
     * RemoteException is declared, but this method only queues the task, so a failure inside the
     * delegate call happens later on the executor thread, not in the caller.
     */
    public void sendReport(final String name, final int sessionType, final String apiKey, final Bundle extras) throws RemoteException {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() throws RemoteException {
                delegate.sendReport(name, sessionType, apiKey, extras);
            }
        });
    }

    public void reportBundle(final Bundle bundle) throws RemoteException {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                delegate.reportBundle(bundle);
            }
        });
    }

    /**
     * Waits, at most the given time, until the calls queued before have run.
     */
    public void await(long timeoutMillis) {
        final CountDownLatch done = new CountDownLatch(1);
        // A marker task counts the latch down; it is queued behind the earlier calls, so with a
        // single-thread executor it can only run after they have.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            // The boolean that await returns is ignored, so a timeout returns quietly, and the
            // queued calls keep running afterwards.
            done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers up the stack can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    @VisibleForTesting
    AsyncServiceWrapper(Executor executor, MetricaServiceApi delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

}
