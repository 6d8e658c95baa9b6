package theme.launcher.iphonelauncher.alauncher.view;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator3 implements Interpolator
{
    @Override
    public float getInterpolation(float t)
    {
        float shifted = t - 1.0F;
        return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
    }
}
