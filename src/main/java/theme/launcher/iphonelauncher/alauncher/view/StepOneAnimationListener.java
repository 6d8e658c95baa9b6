/*
 * Links the guide's bubbles: when step one finishes fading in, it starts step two's fade-in.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.animation.Animation;

class StepOneAnimationListener implements Animation.AnimationListener {
    final GuidingView guidingView;

    StepOneAnimationListener(GuidingView guidingView) {
        this.guidingView = guidingView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end callback acts, so step two waits for step one's full 1.5 second fade.
        guidingView.animateStepTwo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
