/*
 * Keeps a raw URL together with its UnifiedUrl. forUrl chooses by thread: on the main thread it
 * reuses entries from a static LruCache of 200 entries keyed by the raw string, returning the same
 * instance on a hit, while other threads always build a new one.
 */
package unnamed;

import android.util.LruCache;

import java.net.MalformedURLException;

/**
 * Url paired with its unified form; instances made on the main thread are cached.
 */

public final class UnifiedUrlRef {

  private static final LruCache<String, UnifiedUrlRef> urlCache = new LruCache<>(200);

  private final UnifiedUrl mUnifiedUrl;
  private final String mUrl;

  private int mHash;

  private UnifiedUrlRef(String url) throws MalformedURLException {
    mUrl = url;
    mUnifiedUrl = new UnifiedUrl(mUrl);
  }

  public static UnifiedUrlRef forUrl(String url) throws MalformedURLException {
    if (MainThread.isMainThread()) {
      return cachedOf(url);
    } else {
      return UnifiedUrlRef.create(url);
    }
  }

  public static UnifiedUrlRef forUrlOrNull(String url) {
    try {
      return forUrl(url);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  static UnifiedUrlRef cachedOf(String url) throws MalformedURLException {
    MainThread.assertMainThread();
    Logger.checkNotNull(url);

    UnifiedUrlRef unifiedUrl = urlCache.get(url);
    // A URL that fails to parse throws before put, so nothing is cached for it and every later
    // call parses it again.
    if (unifiedUrl == null) {
      unifiedUrl = new UnifiedUrlRef(url);
      urlCache.put(url, unifiedUrl);
    }

    return unifiedUrl;
  }

  static UnifiedUrlRef create(String url) throws MalformedURLException {
    return new UnifiedUrlRef(url);
  }

  public UnifiedUrl getUnifiedUrl() {
    return mUnifiedUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UnifiedUrlRef that = (UnifiedUrlRef) o;

    // Equality needs both the raw and the unified forms to match, so two raw spellings of one
    // address are different refs.
    if (!mUrl.equals(that.mUrl)) return false;

    return mUnifiedUrl.equals(that.mUnifiedUrl);
  }

  @Override
  public int hashCode() {
    if (mHash == 0) {
      mHash = computeHash();
    }
    return mHash;
  }

  private int computeHash() {
    return new HashBuilder()
        .add(mUnifiedUrl)
        .add(mUrl)
        .build();}

  public UnifiedHost getHost() {
    return  mUnifiedUrl.getHost();
  }

  public String getUrl() {
    return mUrl;
  }
}
