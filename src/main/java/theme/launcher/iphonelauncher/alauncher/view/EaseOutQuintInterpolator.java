/*
 * Ease-out quintic curve f(t) = 1 + (t - 1)^5. f(0) is 0 and f(1) is 1, with fast start and slow
 * finish.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		input -= 1.0F;
		return 1.0F + input * (input * input * input * input);
	}
}
