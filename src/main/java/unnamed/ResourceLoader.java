/*
 * Asynchronous loading of an ImageBundle for a request, reported through both the callback and a
 * Future.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ResourceLoader {
    Future<ImageBundle> load(HostRequest request, Callback2<ImageBundle> callback);
}
