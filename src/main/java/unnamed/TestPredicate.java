package unnamed;

@FunctionalInterface
public interface TestPredicate<T> {
  /**
   * Returns whether value passes; YandexUrls uses it to check queries.
   */
  boolean test(T value);
}
