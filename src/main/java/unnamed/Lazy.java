/*
 * Single-method source of a value of type T; SingleCheck implements it.
 */
package unnamed;

public interface Lazy<T> {
	T get();
}
