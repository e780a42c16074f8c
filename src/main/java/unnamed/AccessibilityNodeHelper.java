/*
 * Bridges the platform accessibility node provider to a helper that answers with NodeInfo objects.
 * The constructor picks a provider for the running API level, and each provider callback forwards
 * to the helper and unwraps the returned NodeInfo with getInfo(). The base helper methods return
 * null or false, which the providers pass on as no node, no matches, no focus or an unhandled
 * action.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityNodeHelper {

  private final Object impl;

  /**
   * API 19 and up get the provider that also answers focus queries, 16 to 18 get the plain
   * provider, and below 16 no provider is made, so getImpl returns null.
   */
  public AccessibilityNodeHelper() {
    if (Build.VERSION.SDK_INT >= 19) {
      impl = new KitKatImpl(this);
    } else if (Build.VERSION.SDK_INT >= 16) {
      impl = new JellyBeanImpl(this);
    } else {
      impl = null;
    }
  }

  public AccessibilityNodeHelper(Object impl) {
    this.impl = impl;
  }

  /**
   * Returns whatever the constructor chose or was given; callers cast it to
   * AccessibilityNodeProvider and must handle null below API 16.
   */
  public Object getImpl() {
    return impl;
  }

  public List<NodeInfo> findByText(String text, int virtualDescendantId) {
    return null;
  }

  public NodeInfo createNode(int virtualDescendantId) {
    return null;
  }

  public boolean performNodeAction(int virtualDescendantId, int action, Bundle arguments) {
    return false;
  }

  public NodeInfo findFocusNode(int focus) {
    return null;
  }

  static class KitKatImpl extends JellyBeanImpl {

    KitKatImpl(AccessibilityNodeHelper host) {
      super(host);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
      // A null focus node from the helper means no focused virtual view, passed on as null.
      NodeInfo info = host.findFocusNode(focus);
      if (info == null) {
        return null;
      }
      return info.getInfo();
    }
  }

  static class JellyBeanImpl extends AccessibilityNodeProvider {

    final AccessibilityNodeHelper host;

    JellyBeanImpl(AccessibilityNodeHelper host) {
      this.host = host;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
      NodeInfo info = host.createNode(virtualViewId);
      return info == null ? null : info.getInfo();
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
      // A null list from the helper is passed on as null; otherwise each NodeInfo is unwrapped
      // into a new list in the same order.
      final List<NodeInfo> candidates = host.findByText(text, virtualViewId);
      if (candidates == null) {
        return null;
      }
      List<AccessibilityNodeInfo> infos = new ArrayList<>();
      for (int index = 0, count = candidates.size(); index < count; index++) {
        infos.add(candidates.get(index).getInfo());
      }
      return infos;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return host.performNodeAction(virtualViewId, action, arguments);
    }
  }
}
