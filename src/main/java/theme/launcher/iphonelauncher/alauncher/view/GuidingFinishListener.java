/*
 * Ends the two-step guide sequence: when step two's fade-in animation finishes, it starts the
 * guiding service.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.animation.Animation;

class GuidingFinishListener implements Animation.AnimationListener {
    final GuidingView guidingView;

    GuidingFinishListener(GuidingView guidingView) {
        this.guidingView = guidingView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The start and repeat callbacks do nothing, so only the end of the animation triggers the
        // service.
        GuidingOverlay.startGuidingService();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
