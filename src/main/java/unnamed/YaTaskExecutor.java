/*
 * Provides three shared executors: a bounded thread pool sized from the CPU count, a serial
 * executor that runs one task at a time in submission order on that pool, and a single
 * low-priority background thread. The pool logs a failure on the main thread when its queue holds
 * 512 waiting tasks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class YaTaskExecutor {

  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * Example with 4 CPUs: 5 core threads, up to 9. ThreadPoolExecutor adds threads past the core
   * only when the 768-slot queue is full; with the queue full and all 9 busy, execute throws
   * RejectedExecutionException.
   */
  private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

  private static final ThreadFactory threadFactory = new ThreadFactory() {
    private final AtomicInteger counter = new AtomicInteger(1);

    public Thread newThread(Runnable runnable) {
      return new Thread(runnable, "YaTask #" + counter.getAndIncrement());
    }
  };

  /**
   * Static initializers run in textual order, so this queue and threadFactory must be declared
   * above the block that builds the pool, or its constructor would read null.
   */
  private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(768);

  public static final ExecutorService THREAD_POOL_EXECUTOR;

  static {
    THREAD_POOL_EXECUTOR = new ThreadPool();
  }

  public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

  private static final ThreadFactory singleThreadFactory = new ThreadFactory() {
    public Thread newThread(Runnable runnable) {
      final Thread thread = new Thread(runnable);
      thread.setPriority(Thread.MIN_PRIORITY);
      return thread;
    }
  };
  /**
   * One thread at minimum priority runs tasks in the order given; its name is the platform
   * default.
   */
  public static final Executor BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor(singleThreadFactory);

  static class ThreadPool extends ThreadPoolExecutor {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    ThreadPool() {
      super(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, poolWorkQueue, threadFactory);
    }

    @Override
    public void execute(Runnable command) {
      // Reports an overgrown queue once it reaches 512 pending tasks
      if (poolWorkQueue.size() == 512) {
        final QueueOverflowException e = new QueueOverflowException();
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            Logger.fail("Task queue size is 512 for Ya parallel executor", e);
          }
        });
      }
      super.execute(command);
    }

    static final class QueueOverflowException extends Exception {

      private QueueOverflowException() {
      }
    }
  }

  static class SerialExecutor implements Executor {

    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    private SerialExecutor() {
    }

    @Override
    public synchronized void execute(final Runnable r) {
      // Each task is wrapped so that when it finishes, even by throwing, the next queued task is
      // handed to the pool.
      tasks.offer(new Runnable() {
        @Override
        public void run() {
          try {
            r.run();
          } finally {
            scheduleNext();
          }
        }
      });
      // Starts the chain only when idle; otherwise the running task's wrapper schedules this one
      // later.
      if (active == null) {
        scheduleNext();
      }
    }

    protected synchronized void scheduleNext() {
      // active holds the task now on the pool, or null once the deque is empty, which lets the
      // next execute start the chain again.
      if ((active = tasks.poll()) != null) {
        THREAD_POOL_EXECUTOR.execute(active);
      }
    }
  }
}
