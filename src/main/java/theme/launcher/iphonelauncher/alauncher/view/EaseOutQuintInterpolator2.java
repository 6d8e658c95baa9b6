/*
 * Ease-out curve f(t) = (t − 1)^5 + 1: f(0) = 0, f(1) = 1, and f(0.5) = 0.96875.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator2 implements Interpolator
{
    @Override
    public float getInterpolation(float t)
    {
        float shifted = t - 1.0F;
        return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
    }
}
