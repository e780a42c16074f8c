/*
 * Builds HttpRequest executors with 1000 ms connect and read timeouts, adding a LoggingInterceptor
 * at info level when logging was enabled at construction. Each getRequestExecutor call builds a
 * new instance.
 */
package unnamed;

import android.util.Log;

public class HttpRequestFactory<R extends ApiResponse> implements RequestExecutorProvider<R> {

  private boolean loggingEnabled;

  @Override
  public RequestExecutor getRequestExecutor() {
    return create();
  }

  public HttpRequestFactory(boolean loggingEnabled) {
    this.loggingEnabled = loggingEnabled;
  }

  public HttpRequest<R> create() {
    HttpRequest.Builder<R> builder = newBuilder();
    builder.setConnectTimeout(1000);
    builder.setReadTimeout(1000);
    return builder.build();
  }

  private HttpRequest.Builder<R> newBuilder() {
    HttpRequest.Builder<R> builder = new HttpRequest.Builder<>();
    if (loggingEnabled) {
      builder.addInterceptor(new LoggingInterceptor(Log.INFO));
    }
    return builder;
  }
}
