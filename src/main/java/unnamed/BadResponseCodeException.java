/*
 * Checked exception thrown by HttpRequest.execute when the status is anything other than 200; the
 * code appears in the message.
 */
package unnamed;

public class BadResponseCodeException extends Exception {
  public BadResponseCodeException(int responseCode) {
    super("Bad response code: " + responseCode);
  }
}
