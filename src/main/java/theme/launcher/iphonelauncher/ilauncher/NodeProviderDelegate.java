/*
 * Untyped counterpart of the accessibility node provider callbacks; NodeProviderAdapter calls each
 * method and casts the results.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.os.Bundle;

import java.util.List;

interface NodeProviderDelegate {
  Object createNodeInfo(int virtualViewId);

  List findNodesByText(String text, int virtualViewId);

  Object findFocusNode(int focusType);

  boolean performNodeAction(int virtualViewId, int action, Bundle arguments);
}
