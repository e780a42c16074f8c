package unnamed;

/**
 * Thrown by a StreamParser. HttpRequest.execute rethrows it unwrapped and undeclared.
 */
public class StreamParseException extends Exception {
}
