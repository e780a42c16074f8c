package unnamed;

/**
 * Marks a typed response that a RequestExecutor returns.
 */
public interface ApiResponse {
}
