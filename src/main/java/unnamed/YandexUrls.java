/*
 * Recognizes search-site URLs by host, path and query. A URL without a parsed host is parsed again
 * after UrlUtils.withHttpPrefix, the lowercased host must fully match a pattern, then an exact
 * path and a query test decide.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class YandexUrls {

  private static final Pattern SUBDOMAIN_PATTERN = Pattern.compile("^([\\w]+\\.)+yandex\\.(|by|ru|ua|kz|com(\\.tr)?)", Pattern.CASE_INSENSITIVE);
  private static final Pattern HOST_PATTERN = Pattern.compile("^(m\\.|www\\.)?yandex\\.(|by|ru|ua|kz|com(\\.tr)?)", Pattern.CASE_INSENSITIVE);
  private static String searchPath = "search";
  private static String textParam = "text";

  public static boolean isYandexRootSearch(String url) {
    return matchesYandexHost(url, "/", uri -> TextUtils.isEmpty(uri.getQuery()));
  }

  public static boolean isYandexSearch(String url) {
    return matchesYandexHost(url, "/" + searchPath, uri -> uri.getQueryParameter(textParam) != null);
  }

  private static boolean matchesYandexHost(String url, String expectedPath, TestPredicate<Uri> queryTest) {
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    // A string like "yandex.ru/search" has no scheme, so Uri.parse reads it all as a path and
    // finds no host.
    if (!uri.isHierarchical() || host == null) {
      uri = Uri.parse(UrlUtils.withHttpPrefix(url));
      host = uri.getHost();
    }
    if (host == null) {
      return false;
    }
    host = host.toLowerCase();
    if (!HOST_PATTERN.matcher(host).matches()) {
      return false;
    }
    String path = uri.getPath();
    if (!(TextUtils.isEmpty(path) ? "/" : path).equals(expectedPath)) {
      return false;
    }
    return queryTest.test(uri);
  }

  public static boolean isYandexHost(String url) {
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    if (!uri.isHierarchical() || host == null) {
      uri = Uri.parse(UrlUtils.withHttpPrefix(url));
      host = uri.getHost();
    }
    if (host == null) {
      return false;
    }
    host = host.toLowerCase();
    return SUBDOMAIN_PATTERN.matcher(host).matches() ||
        HOST_PATTERN.matcher(host).matches();
  }
}
