package unnamed;

import android.net.Uri;

import java.net.MalformedURLException;
import java.util.Locale;

public final class UnifiedUrl {

  private final String mUnifiedUrl;
  private final UnifiedHost mUnifiedHost;

  private int mHashCode;

  /*package*/ UnifiedUrl(String url) throws MalformedURLException {
    Uri uri = parseNormalized(url);
    String normalizedHost = uri.getHost();
    // A URL that has no host after parsing is rejected as malformed.
    if (normalizedHost == null) {
      throw new MalformedURLException("Host can not be null");
    }
    mUnifiedHost = new UnifiedHost(UrlUtils.removeLeadingWww(normalizedHost));
    String unifiedUrl = uri.toString();
    // With the scheme gone, the string starts with the authority marker, as in //example.com/a;
    // cutting that first puts a leading www at the start of the string, where it can be removed.
    if (unifiedUrl.startsWith("//")) {
      unifiedUrl = unifiedUrl.substring(2);
    }
    mUnifiedUrl = UrlUtils.removeLeadingWww(unifiedUrl);
  }

  private static Uri parseNormalized(String url) throws MalformedURLException {
    Logger.checkNotNull(url);
    if(!UrlUtils.isWebUrl(url)) {
      throw new MalformedURLException("Is not valid web url: " + url);
    }
    if (!UrlUtils.isSuspiciousUrl(Uri.parse(url).getScheme())) {
      url = UrlUtils.withHttpPrefix(url);
    }
    url = UriCodec.encodeIdn(url);
    Uri uri = Uri.parse(url);

    // Lower-case the authority and drop the scheme
    String authority = uri.getEncodedAuthority().toLowerCase(Locale.ENGLISH);

    uri = uri.buildUpon()
        .encodedAuthority(authority)
        .scheme(null)
        .build();

    return uri;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UnifiedUrl that = (UnifiedUrl) o;

    if (!mUnifiedUrl.equals(that.mUnifiedUrl)) return false;

    return mUnifiedHost.equals(that.mUnifiedHost);
  }

  @Override
  public int hashCode() {
    // 0 marks a hash not yet computed; a hash that really is 0 is simply recomputed on each call,
    // with the same result.
    if (mHashCode == 0) {
      mHashCode = computeHash();
    }
    return mHashCode;
  }

  private int computeHash() {
    return new HashBuilder()
        .add(mUnifiedUrl)
        .add(mUnifiedHost)
        .build();
  }

  public UnifiedHost getHost() {
    return mUnifiedHost;
  }

  public String getUrl() {
    return mUnifiedUrl;
  }

  @Override
  public String toString() {
    return "UnifiedUrl{" +
        "mUnifiedUrl='" + mUnifiedUrl + '\'' +
        ", mUnifiedHost=" + mUnifiedHost +
        ", mHashCode=" + mHashCode +
        '}';
  }
}
