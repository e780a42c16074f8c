/*
 * Receives either the parsed response or the failure of an asynchronous request.
 */
package unnamed;

public interface ResultCallback<R extends ApiResponse> {

    void onSuccess(R response);

    void onError(Exception e);
}
