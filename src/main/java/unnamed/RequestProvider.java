/*
 * Supplies a ready HttpRequest2 for responses of type R.
 */
package unnamed;

public interface RequestProvider<R extends ApiResponse> {

    HttpRequest2<R> getRequest();

}
