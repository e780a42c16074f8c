/*
 * Check helpers that report each failure through Logger.fail and then throw AssertionError, so a
 * failed check both logs and stops the caller. The condition checks route to fail, and the
 * equality checks build an expected/but-was message first.
 */
package unnamed;

/**
 * Проверки: сообщают об ошибке и бросают AssertionError.
 */
public class Assertions {

    public static void fail(String message) {
        Logger.fail(message);
        throw new AssertionError("Critical assert: " + message);
    }

    public static void fail(String message, Throwable e) {
        Logger.fail(message, e);
        // Passing the Throwable as the only argument makes it the error's cause, so message
        // reaches only the log.
        throw new AssertionError(e);
    }

    public static void check(String msg, boolean condition) {
        if (condition == false) {
            fail(msg);
        }
    }

    public static void checkEquals(String msg, Object expected, Object actual) {
        if (!equal(expected, actual)) {
            failNotEqual(msg, expected, actual);
        }
    }

    private static boolean equal(Object expected, Object actual) {
        // Null-safe: two nulls are equal, and a null actual with a non-null expected is unequal
        // without calling equals.
        return actual == expected
                || (actual != null && actual.equals(expected));
    }

    public static void checkEquals(String msg, long expected, long actual) {
        if (expected != actual) {
            // The longs are boxed here, so the message reads like expected:<3> but was:<4>.
            failNotEqual(msg, expected, actual);
        }
    }

    public static void checkNotNull(String msg, Object object) {
        if (object == null) {
            fail(msg);
        }
    }

    public static void checkNull(String message, Object object) {
        check(message, object == null);
    }

    private static void failNotEqual(String message, Object expected, Object actual) {
        fail(notEqualMessage(message, expected, actual));
    }

    private static String notEqualMessage(String message, Object expected, Object actual) {
        String formatted = "";
        // message must be non-null because equals is called on it, and an empty message adds no
        // prefix.
        if (!message.equals("")) {
            formatted = message + " ";
        }
        String expectedString = String.valueOf(expected);
        String actualString = String.valueOf(actual);
        // When both sides print alike, class names are added to tell them apart: Integer 1 against
        // Long 1 gives expected: java.lang.Integer<1> but was: java.lang.Long<1>.
        if (expectedString.equals(actualString)) {
            return formatted + "expected: "
                    + describe(expected, expectedString) + " but was: " + describe(actual, actualString);
        } else {
            return formatted + "expected:<" + expectedString + "> but was:<"
                    + actualString + ">";
        }
    }

    private static String describe(Object o, String oString) {
        return (o == null ? "null" : o.getClass().getName()) + "<" + oString + ">";
    }
}
