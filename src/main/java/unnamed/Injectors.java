package unnamed;

public final class Injectors {
	/**
	 * Passes the given instance to the provided {@code Consumer} and then returns it.
	 *
	 * @param injector a consumer that receives the instance.
	 * @param instance an instance to pass to the consumer.
	 * @return The given {@code instance}.
	 */
	public static <T> T inject(final Consumer<T> injector, final T instance) {
		injector.accept(instance);
		return instance;
	}

	/**
	 * Returns a consumer that will throw NPE if a null instance is passed.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Consumer<T> noOp() {
		return (Consumer<T>) NoOpInjector.INSTANCE;
	}

	/**
	 * A single enum instance serves every T, because accept only null-checks its argument.
	 */
	enum NoOpInjector implements Consumer<Object> {
		INSTANCE;

		@Override
		public void accept(final Object instance) {
			Preconditions.checkNotNull(instance);
		}
	}
}
