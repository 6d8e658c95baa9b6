/*
 * Tracks the hide animation of a Touch3DLayer. At start it marks the layer as animating, and at
 * end it posts message 20, which makes the layer's handler run the stepwise background fade-out.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.util.Log;
import android.view.animation.Animation;

class HideLayerAnimationListener implements Animation.AnimationListener {
    final Touch3DLayer layer;

    HideLayerAnimationListener(Touch3DLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.e("Touch3DLayer", "hideLayer   onAnimationEnd");
        layer.handler.sendEmptyMessage(20);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.e("Touch3DLayer", "hideLayer   onAnimationStart");
        // The flag stays set until the handler's fade-out reaches alpha 0 and clears it.
        layer.mInAnimate = true;
    }
}
