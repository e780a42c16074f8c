/*
 * Runs an HttpRequest2 either blocking, returning the parsed response, or on a given executor,
 * reporting through a ResultCallback.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

public interface RequestExecutor<R extends ApiResponse> {

    R execute(HttpRequest2<R> request) throws IOException, RequestException, BadResponseCodeException, InterruptedException;

    void executeAsync(HttpRequest2<R> request, Executor executor, ResultCallback<R> callback);

}
