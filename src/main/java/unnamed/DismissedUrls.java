/*
 * Process-wide set of URLs marked as dismissed, held in a concurrent set so any thread can query
 * or add entries.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class DismissedUrls {
  public static final DismissedUrls INSTANCE = new DismissedUrls();
  
  /**
   * Entries are never removed, and ConcurrentSkipListSet rejects null URLs.
   */
  private Set<String> urls = new ConcurrentSkipListSet<>();
  
  private DismissedUrls() {
  }
  
  boolean isDismissed(String url) {
    return urls.contains(url);
  }
  
  void dismiss(String url) {
    urls.add(url);
  }
}
