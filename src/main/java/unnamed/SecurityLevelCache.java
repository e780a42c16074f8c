/*
 * Keeps per-key security levels in memory, plus a separate record of which keys have had a known
 * level cached.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SecurityLevelCache {
  
  private final Map<String, Integer> levelByHost = new HashMap<>();
  private final Map<String, Integer> cachedFlags = new HashMap<>();
  
  // Level 7 stands for a level that is not known yet.
  public int getLevel(String url) {
    // Lookup uses the exact string given, so callers must pass the same host form they used in
    // setLevel.
    if (levelByHost.containsKey(url)) {
      return levelByHost.get(url);
    }
    
    return 7;
  }
  
  public void setLevel(String host, int securityLevel) {
    levelByHost.put(host, securityLevel);
  }
  
  public boolean hasCachedLevel(String url) {
    return cachedFlags.containsKey(url);
  }
  
  public void cacheLevel(String url, int level) {
    // Unknown levels are not recorded, so hasCachedLevel stays false for them; getLevel never
    // reads this map.
    if (level == 7) {
      return;
    }
    
    cachedFlags.put(url, level);
  }
}
