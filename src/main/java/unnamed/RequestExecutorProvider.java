/*
 * Supplies a RequestExecutor for responses of type R.
 */
package unnamed;

public interface RequestExecutorProvider<R extends ApiResponse> {

    RequestExecutor<R> getRequestExecutor();
}
