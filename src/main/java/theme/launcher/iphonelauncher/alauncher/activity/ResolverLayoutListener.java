/*
 * On each global layout pass, calls ResolverActivity.resizeResolver on resolver, using the
 * maxWidth and maxHeight held by activity.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.ViewTreeObserver;

class ResolverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ResolverActivity activity;

    ResolverActivity resolver;

    ResolverLayoutListener(ResolverActivity activity, ResolverActivity resolver) {
        this.activity = activity;
        this.resolver = resolver;
    }

    @Override
    public void onGlobalLayout() {
        ResolverActivity.resizeResolver(this.resolver, this.activity.maxWidth, this.activity.maxHeight);
    }
}
