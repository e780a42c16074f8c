/*
 * Describes what to load: per-url and per-host flag values recorded by add, plus two request-wide
 * bitmasks naming the wanted url fields (1, 2) and host fields (1 to 64). applyCacheResult drops
 * entries and clears bits that a cached ImageBundle already satisfies, so isComplete tells whether
 * anything is left to fetch. merge and the copy constructor combine or duplicate requests without
 * sharing resource lists.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostRequest {
  /**
   * Url to every ref added for it, read by HostRegistry.notifyChanges.
   */
  private final Map<UnifiedUrl, List<UnifiedUrlRef>> resources = new HashMap<>();
  private final Map<UnifiedUrl, Integer> urlFields = new HashMap<>();
  private final Map<UnifiedHost, Integer> hostFields = new HashMap<>();

  /**
   * Wanted host fields as a bitmask; 0x7f means all seven.
   */
  int hostFlags;
  int urlFlags;

  HostRequest() {

  }

  HostRequest(HostRequest request) {
    merge(request);
  }

  public static HostRequest of(UnifiedUrlRef ref, int resource) {
    HostRequest result = new HostRequest();
    result.enableAll();
    result.add(ref, resource);
    return result;
  }

  void addHostFlags(int flags) {
    hostFlags |= flags;
  }

  void addUrlFlags(int flags) {
    urlFlags |= flags;
  }

  public boolean isComplete() {
    return hostsComplete() && urlsComplete();
  }

  /**
   * True when there are no hosts or no wanted host fields left, so the host side needs no fetch.
   */
  boolean hostsComplete() {
    return hostFields.isEmpty() || hostFlags == 0;
  }

  boolean urlsComplete() {
    return urlFields.isEmpty() || urlFlags == 0;
  }

  /**
   * Flags are OR'd in and per-key values are overwritten by the other request's. Each resource
   * list is copied, so later add calls here leave the other request's lists alone; a url already
   * present has its list replaced, not appended to.
   */
  void merge(HostRequest request) {
    hostFlags |= request.hostFlags;
    urlFlags |= request.urlFlags;
    urlFields.putAll(request.urlFields);
    hostFields.putAll(request.hostFields);
    for (Map.Entry<UnifiedUrl, List<UnifiedUrlRef>> entry : request.resources.entrySet()) {
      resources.put(entry.getKey(), new ArrayList<>(entry.getValue()));
    }
  }

  /**
   * Prunes a copy, leaving this request unchanged.
   */
  HostRequest withUpdate(ImageBundle bundle, int validMask) {
    HostRequest newRequest = new HostRequest(this);
    newRequest.applyCacheResult(bundle, validMask);
    return newRequest;
  }

  // Getters
  int urlFieldOf(UnifiedUrl url) {
    // A url not in this request gives a null that fails on unboxing, with a NullPointerException.
    return urlFields.get(url);
  }

  int hostFieldOf(UnifiedHost host) {
    return hostFields.get(host);
  }

  Set<UnifiedUrl> urls() {
    return Collections.unmodifiableSet(urlFields.keySet());
  }

  Set<UnifiedHost> hosts() {
    return Collections.unmodifiableSet(hostFields.keySet());
  }

  List<UnifiedUrlRef> resourcesFor(UnifiedUrl url) {
    List<UnifiedUrlRef> result = resources.get(url);
    if (result == null) {
      return Collections.emptyList();
    }
    return Collections.unmodifiableList(result);
  }

  int getHostFlags() {
    return hostFlags;
  }

  int getUrlFlags() {
    return urlFlags;
  }
  // End Getters

  void add(UnifiedUrlRef ref, int flags) {
    // The url and the host get the same flags value, overwriting any earlier value for the same
    // key.
    UnifiedUrl url = ref.getUnifiedUrl();
    List<UnifiedUrlRef> refs = resources.get(url);
    if (refs == null) {
      refs = new ArrayList<>();
      resources.put(url, refs);
    }
    refs.add(ref);
    urlFields.put(ref.getUnifiedUrl(), flags);
    putHostField(ref.getHost(), flags);
  }


  void putHostField(UnifiedHost host, int flags) {
    hostFields.put(host, flags);
  }

  boolean hasHostField(int flag) {
    return (flag & hostFlags) != 0;
  }

  boolean hasUrlField(int flag) {
    return (flag & urlFlags) != 0;
  }

  void enableUrlBasic() {
    urlFlags |= 3;
  }

  void enableHostFields() {
    hostFlags |= 0x7f;
  }

  void enableAll() {
    enableUrlBasic();
    enableHostFields();
  }

  /**
   * validMask 0 becomes match value 0 and 1 stays 1. Any other value goes to Logger.unreachable
   * and, if that returns, is treated as 1.
   */
  void applyCacheResult(ImageBundle bundle, int validMask) {
    int result = 1;
    switch (validMask) {
      case 0:
        result = 0;
        break;
      case 1:
        break;
      default:
        Logger.unreachable();
    }
    pruneUrls(bundle, result);
    pruneHosts(bundle, result);
  }

  /**
   * Drops, with its refs, every url whose bundle slot matches all the wanted url bits. If the
   * bundle has slots for every url left, each wanted bit is then cleared from urlFlags when all
   * remaining urls match that single bit. Example: urlFlags 3 checks field 1, then field 2,
   * shifting the local copy right each round. With no urls left the inner loop cannot fail, so
   * every wanted bit is cleared.
   */
  @SuppressLint("WrongConstant")
  private void pruneUrls(ImageBundle bundle, int result) {
    int urlFlags = this.urlFlags;
    if ((urlFlags &= 3) == 0) {
      return;
    }
    Iterator<Map.Entry<UnifiedUrl, Integer>> itr = urlFields.entrySet().iterator();
    while (itr.hasNext()) {
      UnifiedUrl url = itr.next().getKey();
      if (bundle.matchesSlot(url, urlFlags, result)) {
        itr.remove();
        resources.remove(url);
      }
    }
    Set<UnifiedUrl> urls = urlFields.keySet();
    if (!bundle.getSlotKeys().containsAll(urls)) {
      return;
    }
    int field = 1;
    while (urlFlags != 0) {
      if ((urlFlags & 1) == 1) {
        boolean allHaveField = true;
        for (UnifiedUrl url : urls) {
          if (!bundle.matchesSlot(url, field, result)) {
            allHaveField = false;
            break;
          }
        }
        if (allHaveField) {
          this.urlFlags &= ~field;
        }
      }
      field <<= 1;
      urlFlags >>>= 1;
    }
  }

  /**
   * Same two steps as pruneUrls over the seven host bits; hosts have no resource lists to drop.
   */
  @SuppressLint("WrongConstant")
  private void pruneHosts(ImageBundle bundle, int result) {
    int hostFlags = this.hostFlags;
    if ((hostFlags &= 0x7f) == 0) {
      return;
    }
    Iterator<Map.Entry<UnifiedHost, Integer>> itr = hostFields.entrySet().iterator();
    while (itr.hasNext()) {
      UnifiedHost host = itr.next().getKey();
      if (bundle.matchesItem(host, hostFlags, result)) {
        itr.remove();
      }
    }
    Set<UnifiedHost> hosts = hostFields.keySet();
    if (!bundle.getItemKeys().containsAll(hosts)) {
      return;
    }
    int field = 1;
    while (hostFlags != 0) {
      if ((hostFlags & 1) == 1) {
        boolean allHaveField = true;
        for (UnifiedHost host : hosts) {
          if (!bundle.matchesItem(host, field, result)) {
            allHaveField = false;
            break;
          }
        }
        if (allHaveField) {
          this.hostFlags &= ~field;
        }
      }
      hostFlags >>>= 1;
      field <<= 1;
    }
  }


  boolean hasFields() {
    return urlFlags != 0 || hostFlags != 0;
  }

  boolean hasHostBasic() {
    return (hostFlags & 3) != 0;
  }

  boolean hasUrlBasic() {
    return (urlFlags & 3) != 0;
  }

  /**
   * 0x30 is fields 16 and 32, the icon data and icon color columns.
   */
  boolean hasHostExtra() {
    return (hostFlags & 0x30) != 0;
  }

  boolean hasAnyHost() {
    return (hostFlags & 0x7f) != 0;
  }

  /**
   * A gtype matches only while the matching logo bit is still wanted.
   */
  boolean matchesLogo(String gtype) {
    return matchesMainLogo(gtype) || matchesSubLogo(gtype);
  }

  boolean matchesMainLogo(String gtype) {
    return hasHostField(1) && gtype.equals("logo_main");
  }

  boolean matchesSubLogo(String gtype) {
    return hasHostField(2) && gtype.equals("logo_sub");
  }


  @Override
  public boolean equals(Object o) {
    Logger.log("Not implemented");
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    // Example: hostFlags 0x7f and urlFlags 3 give 31*127+3 = 3940; entries play no part in the
    // hash.
    return 31 * hostFlags + urlFlags;
  }

  public static class Builder {
    private HostRequest request;

    public Builder() {
      request = new HostRequest();
    }

    public Builder addResource(UnifiedUrlRef ref, int refType) {
      request.add(ref, refType);
      return this;
    }

    public Builder withNodeMainLogo() {
      request.addHostFlags(1);
      return this;
    }

	public Builder withNodeSubLogo() {
	  request.addHostFlags(2);
      return this;
    }

    public Builder withIconData() {
      request.addUrlFlags(1);
      return this;
    }

    public Builder withNodeBgColor() {
      request.addHostFlags(4);
      return this;
    }

    public Builder withIconColor() {
      request.addUrlFlags(2);
      return this;
    }

    public HostRequest build() {
      return request;
    }
  }
}
