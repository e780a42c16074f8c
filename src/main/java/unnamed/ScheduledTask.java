/*
 * A base type whose execute body runs once for each schedule call.
 */
package unnamed;

/**
 * A unit of work that a Scheduler runs later.
 */
public abstract class ScheduledTask {
    protected abstract void execute();
}
