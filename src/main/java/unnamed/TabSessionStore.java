package unnamed;

import android.app.Application;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance holds the database, and every database call runs as a task on its own executor,
 * never on the caller's thread.
 */
@Singleton
class TabSessionStore {
    private final ExceptionReportingExecutor executor;
    private final FullStateDatabase database;
    private final TabResolver tabFactory;

    @Inject
    public TabSessionStore(Application context, TabResolver resolver) {
        executor = new ExceptionReportingExecutor();
        tabFactory = resolver;
        database = new FullStateDatabase(context, "session.full");
    }

    /**
     * Returns at once; the open happens later, on the executor.
     */
    public void openDatabase() {
        executor.submit(new Runnable() {
            public void run() {
                database.ensureOpen();
            }
        });
    }

    /**
     * Blocks the calling thread until the task finishes. Returns null when no row exists, when the
     * stored bytes fail to deserialize, or when the wait is interrupted.
     */
    public TabFullState load(final UUID tabId) {
        Future<TabFullState> future = executor.submit(new Callable<TabFullState>() {
            @Override
            public TabFullState call() throws Exception {
                try {
                    return database.load(tabId, tabFactory);
                } catch (IOException e) {
                    // Если не смогли десериализовать состояние,
                    // удалим его из стора, так как не сможем оживить
                    Logger.reportException("Cannot deserialize tab's full state", e);
                    database.remove(tabId);
                }
                return null;
            }
        });
        try {
            return future.get();
        } catch (ExecutionException e) {
            // Ловим и пробрасываем внутреннее исключение, не завернутое в ExecutionException
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            Logger.reportException("WTF", e);
        }
        return null;
    }

    /**
     * Returns before the row is deleted; the delete runs later, on the executor.
     */
    public void remove(final UUID tabId) {
        executor.submit(new Runnable() {
            public void run() {
                database.remove(tabId);
            }
        });
    }

    public void clear() {
        executor.submit(new Runnable() {
            public void run() {
                database.clear();
            }
        });
    }

    /**
     * The task only ever sees the copy() result taken here, on the caller's thread; tabState is
     * not read again once the task is queued.
     */
    public void save(final UUID tabId, final int tabType, TabFullState tabState) {
        final TabFullState state = tabState.copy();
        executor.submit(new Runnable() {
            public void run() {
                try {
                    database.save(tabId, tabType, state);
                } catch (IOException e) {
                    // Если не смогли сериализовать состояние,
                    // удалим предыдущее состояние из стора
                    Logger.reportException("Cannot serialize tab's full state", e);
                    database.remove(tabId);
                }
            }
        });
    }
}
