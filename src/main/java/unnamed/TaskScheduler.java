/*
 * Runs Tasks on an Android Handler while the network is connected and holds them back while it is
 * not. Each scheduled Task is wrapped in a ScheduledTask and kept in the tasks map until it is
 * cancelled, and a task already in the map is refused. A connectivity listener registered in the
 * constructor posts every stored wrapper when the monitor reports a connection and removes their
 * pending callbacks when it reports none. Running a wrapper records it as the task's cancellable
 * and calls execute. The entry stays in the map, so each reconnect runs every uncancelled task
 * again.
 */
package unnamed;

import android.os.Handler;
import android.support.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TaskScheduler
{
    private final MetricaLifecycle networkMonitor;
    private final Handler handler;

    /**
     * Keyed by the caller's Task; the value is the Runnable posted to the handler, which is needed
     * later to remove that callback.
     */
    private final Map<Task, ScheduledTask> tasks;

    @VisibleForTesting
    TaskScheduler(MetricaLifecycle networkMonitor, Handler handler)
    {
        tasks = new HashMap<>();

        this.handler = handler;
        this.networkMonitor = networkMonitor;

        // Called from the constructor, so the monitor is started and observed as soon as the
        // scheduler exists.
        observeConnectivity();
    }

    @Inject
    public TaskScheduler(MetricaLifecycle networkMonitor)
    {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one, and tasks execute on that thread.
        this(networkMonitor, new Handler());
    }

    private void observeConnectivity()
    {
        networkMonitor.start();
        networkMonitor.addListener(new ConnectivityListener()
        {
            @Override
            public void onConnectivityChanged()
            {
                if (networkMonitor.isConnected())
                {
                    resumeAll();
                }
                else
                {
                    pauseAll();
                }
            }
        });
    }


    /**
     * Schedules task to run
     * If task is already scheduled or started - does nothing
     *
     * @param task task to be scheduled
     */
    public void schedule(Task task)
    {
        // With a delay of 0 the task is posted at once if connected; when offline it waits in the
        // map until the next connect.
        scheduleDelayed(task, 0);
    }

    public void cancel(Task task)
    {
        if (!tasks.containsKey(task))
            return;
        removeTask(task);
    }

    private void scheduleDelayed(Task task, long delay)
    {
        // A repeat schedule is logged and ignored until cancel removes the task from the map.
        if (tasks.containsKey(task))
        {
            Logger.error("Tried to launch already launched task");
            return;
        }

        ScheduledTask scheduledTask = new ScheduledTask(task);
        tasks.put(task, scheduledTask);

        if (networkMonitor.isConnected())
        {
            handler.postDelayed(scheduledTask, delay);
        }
    }

    /**
     * Clears the running handle before unregistering. A callback already posted is removed from
     * the handler.
     */
    private void removeTask(final Task task)
    {
        task.cancellable = null;
        handler.removeCallbacks(tasks.remove(task));
    }

    private void resumeAll()
    {
        // Posts every task with no delay, whatever delay it was first scheduled with.
        for (ScheduledTask task : tasks.values())
        {
            handler.post(task);
        }
    }

    private void pauseAll()
    {
        for (ScheduledTask task : tasks.values())
        {
            handler.removeCallbacks(task);
        }
    }

    public abstract static class Task
    {
        public static final long DEFAULT_INITIAL_DELAY = TimeUnit.SECONDS.toMillis(1);
        public static final long DEFAULT_MAX_DELAY = TimeUnit.MINUTES.toMillis(15);

        private final long initialDelay;
        private final long maxDelay;
        private final float multiplier;

        /**
         * Set by ScheduledTask.run to the wrapper that is executing the task, and cleared to null
         * by removeTask.
         */
        private Cancellable cancellable;

        public Task()
        {
            this(DEFAULT_INITIAL_DELAY, DEFAULT_MAX_DELAY, 2);
        }

        /**
         * Logger.assertTrue checks initialDelay > 0, initialDelay < maxDelay and multiplier >= 1;
         * the no-argument constructor passes 1000 ms, 900000 ms and 2.
         */
        public Task(long initialDelay, long maxDelay, float multiplier)
        {
            Logger.assertTrue(initialDelay > 0);
            Logger.assertTrue(initialDelay < maxDelay);
            Logger.assertTrue(multiplier >= 1);
            this.initialDelay = initialDelay;
            this.maxDelay = maxDelay;
            this.multiplier = multiplier;
        }

        public abstract void execute();

    }

    /**
     * An inner class, so each instance belongs to one scheduler; it does not override equals, so
     * removeCallbacks finds the posted runnable by identity.
     */
    class ScheduledTask
            implements Runnable, Cancellable
    {
        private final Task task;

        private ScheduledTask(Task task)
        {
            this.task = task;
        }

        @Override
        public void run()
        {
            task.cancellable = this;
            task.execute();
        }

    }

    interface Cancellable
    {

    }
}
