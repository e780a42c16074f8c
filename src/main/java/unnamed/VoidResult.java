/*
 * Exactly one shared instance exists, since the private constructor allows no other.
 */
package unnamed;

/**
 * The single value of an operation that has no result.
 */
public final class VoidResult {
    public static final VoidResult VALUE = new VoidResult();

    private VoidResult() {
    }
}
