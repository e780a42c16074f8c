package unnamed;

/**
 * Thrown by a StreamParser. SuggestionParser wraps it in a RequestException.
 */
public class StreamParseException extends Exception {
}
