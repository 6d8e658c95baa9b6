/*
 * Framework accessibility node provider that forwards every callback unchanged to a
 * NodeProviderDelegate and casts the delegate's untyped results back to AccessibilityNodeInfo.
 * createNodeInfo and findFocusNode must therefore return AccessibilityNodeInfo instances or null,
 * or the cast throws ClassCastException.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class NodeProviderAdapter extends AccessibilityNodeProvider {
  final NodeProviderDelegate delegate;

  NodeProviderAdapter(NodeProviderDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
    return (AccessibilityNodeInfo) delegate.createNodeInfo(virtualViewId);
  }

  @Override
  public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
    // The list is passed through raw; the framework expects its elements to be
    // AccessibilityNodeInfo.
    return delegate.findNodesByText(text, virtualViewId);
  }

  @Override
  public AccessibilityNodeInfo findFocus(int focusType) {
    return (AccessibilityNodeInfo) delegate.findFocusNode(focusType);
  }

  @Override
  public boolean performAction(int virtualViewId, int action, Bundle arguments) {
    return delegate.performNodeAction(virtualViewId, action, arguments);
  }
}
