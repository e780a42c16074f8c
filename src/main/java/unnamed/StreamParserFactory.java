/*
 * Supplies a StreamParser for values of type T.
 */
package unnamed;

public interface StreamParserFactory<T> {
  StreamParser<T> createParser();
}
