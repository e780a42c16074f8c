/*
 * A single-method conversion interface; callers must handle the checked Exception that map may
 * throw.
 */
package unnamed;

/**
 * Maps a value of one type to another; may fail with an exception.
 */
public interface Mapper<A, B> {
    B map(A input) throws Exception;
}
