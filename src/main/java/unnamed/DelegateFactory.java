/*
 * Provider whose target provider is attached once, after construction; get forwards to it and
 * throws IllegalStateException until then.
 */
package unnamed;

import javax.inject.Provider;

public final class DelegateFactory<T> implements DelegateProvider<T> {
	private Provider<T> delegate;

	@Override
	public T get() {
		if (delegate == null) {
			throw new IllegalStateException();
		}
		return delegate.get();
	}

	public void setDelegate(final Provider<T> delegate) {
		if (delegate == null) {
			throw new IllegalArgumentException();
		}
		// A second call is rejected, so the delegate can never be replaced.
		if (this.delegate != null) {
			throw new IllegalStateException();
		}
		this.delegate = delegate;
	}
}
