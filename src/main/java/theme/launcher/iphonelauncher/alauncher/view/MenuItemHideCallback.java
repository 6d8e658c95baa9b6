/*
 * Hide callback tied to a menu item listener: when the layer's hide ends it runs that listener's
 * shortcut action; the start hook does nothing.
 */
package theme.launcher.iphonelauncher.alauncher.view;

class MenuItemHideCallback implements LayerAnimationCallback {
    final MenuItemClickListener listener;

    MenuItemHideCallback(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayerStart() {
    }

    @Override
    public void onLayerEnd() {
        // The item is read from the listener at this moment, not when the click happened.
        listener.item.execute();
    }
}
