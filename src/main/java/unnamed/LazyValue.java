/*
 * A base class for Lazy values: subclasses supply create, and get caches its result.
 */
package unnamed;

/**
 * Creates the value on the first get and returns the same value afterwards.
 */
public abstract class LazyValue<T> implements Lazy<T> {
    private T value;

    protected abstract T create();

    @Override
    public T get() {
        // Null doubles as the not-yet-created marker, so create runs again on every get for as
        // long as it returns null.
        if (value == null) {
            value = create();
        }
        return value;
    }
}
