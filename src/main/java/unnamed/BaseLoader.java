/*
 * Implements a one-shot Future. A latch with a count of one opens when the first call to complete
 * stores a result or an error, and every get blocks on that latch before reporting. Later
 * completions are ignored, so the first outcome wins. Cancelling sets a flag before completing, so
 * the report becomes a CancellationException rather than a wrapped error.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A load that is also its own Future. The subclass completes it once, with a result or an error;
 * cancel completes it with NetworkUtils.Cancelled.
 */
abstract class BaseLoader<T> implements Future<T> {

    /**
     * Opened exactly once; isDone reads its count of zero.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile boolean cancelled;
    private T result;
    private Throwable error;

    /**
     * Synchronized so that two racing completions cannot both pass the isDone check. The second
     * one returns without touching result or error.
     */
    protected synchronized void complete(T result, Throwable error) {
        if (isDone()) {
            return;
        }
        this.result = result;
        this.error = error;
        // Counting down last makes the stored result and error visible to threads released from
        // await in get.
        done.countDown();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (isDone()) {
            return false;
        }
        cancelled = true;
        // Cancelling goes through complete, so waiting threads are released the same way as for a
        // normal result.
        complete(null, new NetworkUtils.Cancelled());
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        done.await();
        return report();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return report();
    }

    private T report() throws ExecutionException {
        // Checked before error, so a cancelled load throws CancellationException instead of an
        // ExecutionException that wraps its Cancelled error.
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}
