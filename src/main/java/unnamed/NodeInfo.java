/*
 * A thin holder giving typed access to one accessibility node; getInfo returns the very object
 * that was passed in, so any changes to it are shared.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps the AccessibilityNodeInfo that AccessibilityNodeHelper's hooks hand to its provider.
 */
public class NodeInfo {
    private final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public AccessibilityNodeInfo getInfo() {
        return info;
    }
}
