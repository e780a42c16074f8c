/*
 * Carries loaded host and url values as payloads keyed by the same flag numbers HostRequest uses,
 * and rebuilds them from a cached ImageBundle. fromCache copies only the fields the bundle matches
 * for the given validity flag, reading each from the slot HostFetcher filled for it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ResponseBundle {
  public final List<HostPayload> nodes;
  public final List<UrlPayload> urls;

  ResponseBundle(List<HostPayload> nodes, List<UrlPayload> urls) {
    this.nodes = nodes;
    this.urls = urls;
  }

  static class HostPayload {
    private final UnifiedHost host;

    /**
     * Flag to value: 1 main logo, 2 sub logo, 4 bg color, 8 node id, 16 icon data, 32 icon color,
     * 64 valid time.
     */
    private final Map<Integer, Object> values = new HashMap<>();

    public HostPayload(UnifiedHost host) {
      this.host = host;
    }

    /**
     * Returns null when the bundle is null, lacks the valid flag, or matches none of the seven
     * fields for this host.
     */
    static HostPayload fromCache(ImageBundle bundle, UnifiedHost host, int valid) {
      if (bundle != null && bundle.hasFlag(valid)) {
        HostPayload result = new HostPayload(host);
        if (bundle.matchesItem(host, 4, valid)) {
          result.setBgColor(bundle.getInt(host));
        }
        if (bundle.matchesItem(host, 1, valid)) {
          result.setMainLogo(bundle.getBitmap(host));
        }
        if (bundle.matchesItem(host, 2, valid)) {
          result.setSubLogo(bundle.getSecondaryBitmap(host));
        }
        if (bundle.matchesItem(host, 8, valid)) {
          result.setNodeId(bundle.getString(host));
        }
        if (bundle.matchesItem(host, 32, valid)) {
          result.setIconColor(bundle.getSecondaryInt(host));
        }
        if (bundle.matchesItem(host, 16, valid)) {
          result.setIconData(bundle.getTertiaryBitmap(host));
        }
        if (bundle.matchesItem(host, 64, valid)) {
          result.setValidTime(bundle.getLong(host));
        }
        // A field stored as null still adds its key to the HashMap, so a payload whose only value
        // is null is returned instead of null.
        return result.getValues().isEmpty() ? null : result;
      }
      return null;
    }

    HostPayload setMainLogo(Bitmap logo) {
      values.put(1, logo);
      return this;
    }

	HostPayload setSubLogo(Bitmap logo) {
      values.put(2, logo);
      return this;
    }

    HostPayload setNodeId(String nodeId) {
      values.put(8, nodeId);
      return this;
    }

    HostPayload setBgColor(Integer bgColor) {
      values.put(4, DashboardUtils.nullIfZero(bgColor));
      return this;
    }

    HostPayload setIconColor(Integer iconColor) {
      values.put(32, DashboardUtils.nullIfZero(iconColor));
      return this;
    }

    HostPayload setIconData(Bitmap icon) {
      values.put(16, icon);
      return this;
    }

    HostPayload setValidTime(Long validBefore) {
      values.put(64, validBefore);
      return this;
    }

    UnifiedHost getHost() {
      return host;
    }

    /**
     * A read-only view; later setter calls show through it.
     */
    Map<Integer, Object> getValues() {
      return Collections.unmodifiableMap(values);
    }

  }

  static class UrlPayload {
    private final UnifiedUrl url;
    /**
     * Flag to value: 1 icon data, 2 icon color, as in the url flags.
     */
    private final Map<Integer, Object> values = new HashMap<>();

    public UrlPayload(UnifiedUrl url) {
      this.url = url;
    }

    /**
     * Same rules as HostPayload.fromCache, over the two url slots that applyUrlFields fills.
     */
    static UrlPayload fromCache(ImageBundle bundle, UnifiedUrl url, int valid) {
      if (bundle != null && bundle.hasFlag(valid)) {
        UrlPayload result = new UrlPayload(url);
        if (bundle.matchesSlot(url, 2, valid)) {
          result.setIconColor(bundle.getSlotInt(url));
        }
        if (bundle.matchesSlot(url, 1, valid)) {
          result.setIconData(bundle.getSlotBitmap(url));
        }
        return result.getValues().isEmpty() ? null : result;
      }
      return null;
    }

    UrlPayload setIconData(Bitmap icon) {
      values.put(1, icon);
      return this;
    }

    UrlPayload setIconColor(Integer iconColor) {
      values.put(2, DashboardUtils.nullIfZero(iconColor));
      return this;
    }

    UnifiedUrl getUrl() {
      return url;
    }

    Map<Integer, Object> getValues() {
      return Collections.unmodifiableMap(values);
    }
  }

}
