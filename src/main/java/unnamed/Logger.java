/*
 * Every overload funnels into a few leaves: log and warn write Log.w, error writes Log.e, and fail
 * writes Log.e and is the only path to the reporter. The check and assert families, checkEquals
 * and the report aliases all end in fail, so one failing condition produces one fail call. The
 * reporter is the class's only state: init sets it and fail reads it.
 */
package unnamed;

import android.util.Log;

/**
 * Static diagnostics facade. Writes to android.util.Log and never throws; failures (fail, report*,
 * failed checks and asserts) also go to the ErrorReporter installed by init, if any.
 * check/checkTrue/assert* report when the condition is false, checkState when it is true.
 */
public class Logger {

    private static final String TAG = "Logger";

    /**
     * Stays null until init runs; until then, failures are only written to the log.
     */
    private static volatile ErrorReporter reporter;

    /**
     * A later call replaces the reporter, and passing null turns reporting off again.
     */
    public static void init(ConstantBoolean flags, ErrorReporter errorReporter) {
        reporter = errorReporter;
    }

    public static void fail() {
        fail("Failure", null);
    }

    public static void fail(String message) {
        fail(message, null);
    }

    public static void fail(Throwable e) {
        // String.valueOf gives the throwable's toString, or "null" when e is null, so the message
        // is never null.
        fail(String.valueOf(e), e);
    }

    public static void fail(String message, Throwable e) {
        Log.e(TAG, message, e);
        // Read once into a local, so a concurrent init cannot change it between the null test and
        // the call.
        ErrorReporter r = reporter;
        if (r != null) {
            // A new AssertionError is built here with e as its cause, so the report carries this
            // call's stack trace even when e is null.
            r.report(new AssertionError(message, e), message);
        }
    }

    /**
     * reportError, reportException and unreachable are aliases of fail, so they also reach the
     * reporter.
     */
    public static void reportError(String message) {
        fail(message);
    }

    public static void reportException(Throwable e) {
        fail(e);
    }

    public static void reportException(String message, Throwable e) {
        fail(message, e);
    }

    public static void unreachable() {
        fail("Unreachable code reached");
    }

    /**
     * The log overloads write at warning level only and never reach the reporter.
     */
    public static void log() {
        log("Unexpected state");
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void log(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    /** Logs the message when the condition does not hold. */
    public static void log(String message, boolean condition) {
        if (!condition) {
            log(message);
        }
    }

    /** Logs the message when the value is null. */
    public static void log(String message, Object value) {
        if (value == null) {
            log(message);
        }
    }

    /**
     * Example: logWith("size", 3) logs "size: 3"; a null value prints as "null".
     */
    public static void logWith(String message, Object value) {
        log(message + ": " + value);
    }

    /**
     * logError and logException write at error level only; unlike fail, they never reach the
     * reporter.
     */
    public static void logError(Throwable e) {
        error(String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        error(String.valueOf(e), e);
    }

    public static void logException(String message, Throwable e) {
        error(message, e);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void check(boolean condition) {
        // All the one-argument checks use fixed default messages, so only the call's stack trace
        // tells them apart in a report.
        check("Check failed", condition);
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }

    public static void checkTrue(boolean condition) {
        check(condition);
    }

    /**
     * Uses the same message as assertNotNull, so a report cannot tell which of the two failed.
     */
    public static void checkNotNull(Object value) {
        check("Unexpected null", value != null);
    }

    public static void checkState(boolean condition) {
        checkState("Unexpected state", condition);
    }

    public static void checkState(String message, boolean condition) {
        check(message, !condition);
    }

    public static void checkEquals(String message, Object expected, Object actual) {
        // Null-safe equality: two nulls match, a null expected matches only a null actual, and
        // otherwise expected.equals decides. Example: expected 3 and actual 4 produce "msg
        // expected:<3> but was:<4>".
        if (expected == null ? actual != null : !expected.equals(actual)) {
            fail(message + " expected:<" + expected + "> but was:<" + actual + ">");
        }
    }

    public static void logEvent(int expected, int actual) {
        // The ints are boxed to Integer, so equals compares values, not references.
        checkEquals("Unexpected event", expected, actual);
    }

    public static void recordCount(long expected, long actual) {
        // The longs are boxed to Long, so equal counts always compare equal.
        checkEquals("Unexpected count", expected, actual);
    }

    /**
     * The assert methods only report through fail. Unlike Java assert or test frameworks they
     * never throw, so execution continues after a failed assertion.
     */
    public static void assertTrue(boolean condition) {
        check("Assertion failed", condition);
    }

    public static void assertTrue(String message, boolean condition) {
        check(message, condition);
    }

    public static void assertFalse(boolean condition) {
        check("Assertion failed", !condition);
    }

    public static void assertFalse(String message, boolean condition) {
        check(message, !condition);
    }

    public static void assertNotNull(Object value) {
        check("Unexpected null", value != null);
    }

    public static void assertNotNull(String message, Object value) {
        check(message, value != null);
    }

    public static void assertNull(Object value) {
        check("Expected null", value == null);
    }

    public static void assertNull(String message, Object value) {
        check(message, value == null);
    }

    public static void assertEquals(Object expected, Object actual) {
        checkEquals("Assertion failed", expected, actual);
    }

    public static void assertEquals(String message, long expected, long actual) {
        // Both longs are boxed before comparing, so assertEquals("m", 5, 5) passes.
        checkEquals(message, expected, actual);
    }
}
