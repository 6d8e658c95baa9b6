/*
 * Quintic ease-out: with t = input - 1 it returns t^5 + 1, so 0 gives 0, 0.5 gives 0.96875 and 1
 * gives 1.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.animation.Interpolator;

class QuartOutInterpolator implements Interpolator {
    QuartOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        float t = input - 1f;
        return t * (t * t * t * t) + 1f;
    }
}
