/*
 * Serves each load request by starting a FaviconLoader that shares this fetcher's IconProcessor,
 * and returns that loader as the request's Future.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

class CachedFetcher implements ResourceLoader {

  private final Context context;
  private final float density;
  /**
   * One instance, created with the fetcher and handed to every loader it starts.
   */
  private final IconProcessor cache;

  public CachedFetcher(Context context, float density) {
    this.context = context;
    this.density = density;
    cache = new IconProcessor();
  }

  @Override
  public Future<ImageBundle> load(HostRequest request, Callback2<ImageBundle> callback) {
    FaviconLoader loader =new FaviconLoader(context, density, cache, request, callback);
    loader.start();
    return loader;
  }
}
