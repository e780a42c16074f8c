/*
 * Contract for handing an AssertionError and a message to a reporter.
 */
package unnamed;

public interface ErrorReporter {
    void report(AssertionError error, String message);
}
