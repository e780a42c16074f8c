/*
 * Memoizing provider: the first get calls the wrapped provider under the lock, caches the result
 * and drops the provider. Later calls return the cached value from a volatile read without
 * locking.
 */
package unnamed;

import javax.inject.Provider;

public final class SingleCheck<T> implements Lazy<T>, Provider<T> {
	/**
	 * A sentinel distinct from null, so a provider that returns null is cached too.
	 */
	private static final Object UNINITIALIZED = new Object();

	private volatile Provider<T> provider;
	private volatile Object instance = UNINITIALIZED;

	private SingleCheck(final Provider<T> provider) {
		assert provider != null;
		this.provider = provider;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get() {
		Object result = instance;
		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = instance;
				if (result == UNINITIALIZED) {
					result = provider.get();
					final Object currentInstance = instance;
					// A reentrant call inside provider.get may already have stored a value. A
					// different result throws, and the same one is kept.
					if (currentInstance != UNINITIALIZED && currentInstance != result) {
						throw new IllegalStateException("Scoped provider was invoked recursively returning "
								+ "different results: " + currentInstance + " & " + result);
					}
					instance = result;
					provider = null;
				}
			}
		}
		return (T) result;
	}

	@SuppressWarnings("unchecked")
	public static <T> Provider<T> of(final Provider<T> provider) {
		Preconditions.checkNotNull(provider);
		// Avoids wrapping an already memoizing provider twice.
		if (provider instanceof SingleCheck) {
			return provider;
		}
		return new SingleCheck<>(provider);
	}

	@SuppressWarnings("unchecked")
	public static <T> Lazy<T> lazy(final Provider<T> provider) {
		// Any Lazy, SingleCheck included, is returned as is. null fails the check below with
		// NullPointerException.
		if (provider instanceof Lazy) {
			return (Lazy<T>) provider;
		}
		return new SingleCheck<>(Preconditions.checkNotNull(provider));
	}
}
