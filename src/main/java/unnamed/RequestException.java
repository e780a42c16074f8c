/*
 * Checked exception that only wraps a cause; HttpRequest.execute declares it.
 */
package unnamed;

public class RequestException extends Exception {
  public RequestException(Throwable cause) {
    super(cause);
  }
}
