/*
 * A FutureTask whose work is fetch. The constructor wraps fetch in a Callable, and execute or
 * start hands the task to AsyncTask's shared pool. done, which FutureTask runs once the task
 * completes, fails or is cancelled, posts delivery to the main thread. There the result or error
 * is taken from get.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A GET on the AsyncTask pool. The mapper reads the body on that worker thread; the callback gets
 * the mapped value or the error on the main thread, and nothing once the request is cancelled.
 * Without a validator only 200 counts as success.
 */
class AsyncRequest<T> extends FutureTask<T> {

    private final Callback<T> callback;
    private volatile boolean cancelled;

    AsyncRequest(String url, Mapper<InputStream, T> mapper, Callback<T> callback) {
        this(url, mapper, null, callback);
    }

    AsyncRequest(final String url, final Mapper<InputStream, T> mapper,
                 final TestPredicate<HttpResponse> validator, Callback<T> callback) {
        super(() -> fetch(url, mapper, validator));
        this.callback = callback;
    }

    private static <T> T fetch(String url, Mapper<InputStream, T> mapper,
                               TestPredicate<HttpResponse> validator) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = conn.getResponseCode();
            // Codes of 400 and up have their body on the error stream, where getInputStream would
            // throw. The same stream goes to the validator and then to the mapper, which reads it
            // before the disconnect.
            InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            HttpResponse response = new HttpResponse(code, conn.getContentType(), body);
            // With a validator, its verdict alone decides, so it can accept a 404 and have the
            // error body mapped. Without one, even 201 or 204 throws BadResponseCodeException.
            if (validator != null ? !validator.test(response) : code != HttpURLConnection.HTTP_OK) {
                throw new BadResponseCodeException(code);
            }
            return mapper.map(body);
        } finally {
            conn.disconnect();
        }
    }

    void execute() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
    }

    void start() {
        execute();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Set before the base cancel, which may run done at once, so done already sees the flag.
        cancelled = true;
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    protected void done() {
        if (cancelled) {
            return;
        }
        MainThread.post(() -> {
            // Checked again: a cancel between the end of the work and this post stops delivery too.
            if (cancelled) {
                return;
            }
            T result;
            try {
                result = get();
            } catch (ExecutionException e) {
                callback.onError(e.getCause());
                return;
            } catch (InterruptedException e) {
                callback.onError(e);
                return;
            }
            callback.onResult(result);
        });
    }
}
