/*
 * Static argument and state checks that throw on failure; the null checks return their argument so
 * they can wrap an expression inline.
 */
package unnamed;

public final class Preconditions {
	public static <T> T checkNotNull(final T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	public static <T> T checkNotNull(final T reference, final String errorMessage) {
		if (reference == null) {
			throw new NullPointerException(errorMessage);
		}
		return reference;
	}

	/**
	 * The message comes first here, unlike in checkNotNull.
	 */
	public static void checkNull(final String errorMessage, final Object reference) {
		if (reference != null) {
			throw new IllegalStateException(errorMessage);
		}
	}

	public static void fail(final String errorMessage) {
		throw new IllegalStateException(errorMessage);
	}
}
