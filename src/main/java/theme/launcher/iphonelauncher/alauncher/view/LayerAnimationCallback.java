/*
 * Its hooks are called by the Touch3DLayer handler, through messages 2 and 3.
 */
package theme.launcher.iphonelauncher.alauncher.view;

public interface LayerAnimationCallback {
    /**
     * 隐藏动画结束后执行的操作
     */
    void onLayerEnd();

    /**
     * 弹出动画结束后执行的操作
     */
    void onLayerStart();
}
