/*
 * Tracks the pop-up animation of a Touch3DLayer. When it ends it clears the animating flag and
 * posts message 2, and the handler then calls the hide callback's onLayerStart if one is set.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.util.Log;
import android.view.animation.Animation;

class PopWindowAnimationListener implements Animation.AnimationListener {
    final Touch3DLayer layer;

    PopWindowAnimationListener(Touch3DLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.e("Touch3DLayer", "popWindow  onAnimationEnd  mInAnimate = false");
        layer.mInAnimate = false;
        layer.handler.sendEmptyMessage(2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
