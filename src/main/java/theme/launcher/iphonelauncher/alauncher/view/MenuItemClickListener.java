/*
 * Click listener for one shortcut entry in the 3D touch layer. A click starts the layer's hide,
 * and the shortcut's action runs only after the hide finishes, via MenuItemHideCallback.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.util.Log;
import android.view.View;

import theme.launcher.iphonelauncher.ilauncher.ShortcutAction;

class MenuItemClickListener implements View.OnClickListener {
    final Touch3DLayer layer;

    ShortcutAction item;

    public MenuItemClickListener(Touch3DLayer layer, ShortcutAction item) {
        this.layer = layer;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // With a null item a click does nothing and the layer stays shown.
        if (item != null) {
            Log.e("Touch3DLayer", "menuItemClick onClick hideLayer");
            layer.hideLayer(new MenuItemHideCallback(this));
        }
    }
}
