/*
 * Runs tasks one at a time on a single worker thread with an unbounded queue, and passes each
 * task's failure to MainThread.throwOnMainThread.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExceptionReportingExecutor extends ThreadPoolExecutor {

  public ExceptionReportingExecutor() {
    super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    // Tasks from submit are wrapped in Futures that keep their exception, so t arrives null and
    // get on the finished future surfaces it as the cause. Cancellation counts as no failure.
    if ((t == null) && (r instanceof Future<?>)) {
      try {
        Future<?> future = (Future<?>) r;
        if (future.isDone()) future.get();
      } catch (CancellationException ce) {


      } catch (ExecutionException ee) {
        t = ee.getCause();
      } catch (InterruptedException ie) {
        Thread.currentThread().interrupt(); // ignore/reset
      }
    }
    if (t != null) MainThread.throwOnMainThread(t);
  }
}
