/*
 * Layer animation callback whose start and end hooks both do nothing; it only keeps the workspace
 * it was given.
 */
package theme.launcher.iphonelauncher.alauncher.view;

class EmptyLayerCallback implements LayerAnimationCallback {
    final WorkSpace space;

    EmptyLayerCallback(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void onLayerStart() {
    }

    @Override
    public void onLayerEnd() {
    }
}
