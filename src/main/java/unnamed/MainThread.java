/*
 * Static helpers for running work on the main thread and for checking which thread is current.
 * Posting uses a Handler bound to the main looper, and the shared one is created lazily by
 * MainHandlerHolder.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Обеспечивает запуск Runnable объектов в главном потоке
 */
public final class MainThread {
    public static void runOnUiThread(final Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        // Always queued, even from the main thread, so it runs only after the current message
        // finishes.
        getHandler().post(runnable);
    }

    public static void assertMainThread() {
        Logger.assertTrue(isMainThread());
    }

    public static void checkMainThread() {
        Looper looper = Looper.getMainLooper();
        if (looper == null) return;
        Logger.assertFalse("Can not run on UI thread", looper.getThread() == Thread.currentThread());
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void throwOnMainThread(final Throwable throwable) {
        if (isMainThread()) {
            Logger.fail(throwable);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Logger.fail(throwable);
                }
            });
        }
    }

    public static Handler getHandler() {
        return MainHandlerHolder.handler;
    }

    static class MainHandlerHolder {
        /**
         * Created the first time getHandler touches this holder class, and class initialization
         * makes that happen only once.
         */
        final static Handler handler = new Handler(Looper.getMainLooper());
    }
}
