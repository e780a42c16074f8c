/*
 * Performs a blocking HTTP request through HttpURLConnection, configured by the Builder. execute
 * applies timeouts unless they are -1, asks for gzip, adds the request's headers and sends the
 * method. It rejects any status but 200, unwraps gzip, passes the stream through the interceptors
 * in the order they were added, then hands it to the request's parser. The connection is
 * disconnected in finally, and the duration is logged even on failure. executeAsync runs the same
 * steps on an executor and reports to a callback.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

/**
 * Executes requests over {@link HttpURLConnection} with optional timeouts, gzip decoding and
 * stream interceptors.
 */
public class HttpRequest<R extends ApiResponse> implements RequestExecutor<R> {

  private static final String TAG = "adg";

  private final int connectTimeout;
  private final int readTimeout;
  private final List<StreamInterceptor> interceptors;

  private HttpRequest(int connectTimeout, int readTimeout,
                      List<StreamInterceptor> interceptors) {
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
    this.interceptors = interceptors;
  }

  @Override
  public R execute(HttpRequest2<R> request) throws
      IOException, RequestException, BadResponseCodeException, InterruptedException {
    HttpURLConnection conn = null;
    String urlString = null;
    // Taken before the try so the finally block can log a duration even when building the URL
    // throws.
    long startTime = System.currentTimeMillis();
    try {
      urlString = request.getUri().toString();
      Log.d(TAG, "execute request for: " + urlString);
      URL pathUrl = new URL(urlString);
      conn = (HttpURLConnection) pathUrl.openConnection();
      // -1 is the Builder default and leaves the connection's own timeout unchanged.
      if (connectTimeout != -1) {
        conn.setConnectTimeout(connectTimeout);
      }
      if (readTimeout != -1) {
        conn.setReadTimeout(readTimeout);
      }
      // Set before the caller's headers, so a header with the same name from the request replaces
      // this one.
      conn.setRequestProperty("accept-encoding", "gzip");
      Map<String, String> headers = request.getHeaders();
      if (headers != null) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
          conn.setRequestProperty(header.getKey(), header.getValue());
        }
      }
      conn.setRequestMethod(request.getMethod());
      conn.connect();
      int responseCode = conn.getResponseCode();
      // Any other code, including other 2xx codes, ends the request here; finally still
      // disconnects.
      if (responseCode != HttpURLConnection.HTTP_OK) {
        throw new BadResponseCodeException(responseCode);
      }
      InputStream responseStream = conn.getInputStream();
      // Gzip is unwrapped first, so interceptors see decoded bytes.
      responseStream = wrapGzip(conn, responseStream);
      if (interceptors != null) {
        for (StreamInterceptor interceptor : interceptors) {
          responseStream = interceptor.intercept(conn, responseStream);
        }
      }
      // Parsing happens inside the try, so the parser reads the stream before finally disconnects.
      return request.getParser().parse(responseStream);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
      long endTime = System.currentTimeMillis();
      Log.d(TAG, "Finished request: " + urlString + " in " + (endTime - startTime) + " ms");
    }
  }

  @Override
  public void executeAsync(final HttpRequest2<R> request, Executor executor,
                           final ResultCallback<R> callback) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          R response = execute(request);
          callback.onSuccess(response);
        } catch (IOException | BadResponseCodeException | RequestException e) {
          Log.e(TAG, "run failed", e);
          callback.onError(e);
        } catch (Exception e) {
          Log.e(TAG, "run failed: main exception", e);
          callback.onError(e);
        }
      }
    });
  }

  private InputStream wrapGzip(HttpURLConnection conn, InputStream responseStream)
      throws IOException {
    // The instanceof check avoids wrapping a stream that is already being decoded.
    if ("gzip".equals(conn.getContentEncoding()) && !(responseStream instanceof GZIPInputStream)) {
      responseStream = new GZIPInputStream(responseStream);
    }
    return responseStream;
  }

  public static class Builder<R extends ApiResponse> {

    private List<StreamInterceptor> interceptors;
    private int connectTimeout = -1;
    private int readTimeout = -1;

    Builder() {
    }

    public Builder<R> setConnectTimeout(int connectTimeout) {
      this.connectTimeout = connectTimeout;
      return this;
    }

    public Builder<R> setReadTimeout(int readTimeout) {
      this.readTimeout = readTimeout;
      return this;
    }

    public Builder<R> addInterceptor(StreamInterceptor interceptor) {
      // The list is created on first use; a null list means no interceptors.
      if (interceptors == null) {
        interceptors = new ArrayList<>();
      }
      interceptors.add(interceptor);
      return this;
    }

    public HttpRequest<R> build() {
      // The built request gets this same list object, not a copy.
      return new HttpRequest<>(connectTimeout, readTimeout, interceptors);
    }
  }
}
