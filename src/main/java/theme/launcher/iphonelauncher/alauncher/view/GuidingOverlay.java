/*
 * Shows a full-screen system overlay that points at two on-screen app icons with guide bubbles but
 * takes no input. show() fetches the application context and window manager on first use, stores
 * both labels in static fields, positions the bubbles in a GuidingView, and then adds that view as
 * a window. hide() hides the bubbles and removes the window. All state is static and shared, and
 * overlayShown stops the view from being added or removed twice.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.service.GuidingService;

public class GuidingOverlay {
	/**
	 * Set on first use by initWindowServices(); getStatusBarHeight() reads it, so it depends on
	 * show() having run first.
	 */
	static Context appContext;
	static WindowManager windowManager;
    static boolean overlayShown;
    static String firstAppLabel;
    static String secondAppLabel;
    /**
     * Created once and reused across show() and hide() cycles.
     */
    private static GuidingView guidingView;

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height dimension by name; an id of 0 means it was not
        // found, and the height stays 0.
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static void layoutGuides(int left1, int top1, int width1, int height1,
                                    int left2, int top2, int width2, int height2) {
        if (guidingView == null) {
            guidingView = new GuidingView(appContext);
        }
        // Tops are shifted up by the status bar height to turn them into overlay coordinates; for
        // example, top 300 with a 72 px bar becomes 228.
        int statusBarHeight = getStatusBarHeight();
        guidingView.layoutStepOne(left1, top1 - statusBarHeight, width1, height1);
        guidingView.layoutStepTwo(left2, top2 - statusBarHeight, width2, height2);
    }

    public static void show(String firstLabel, int left1, int top1, int width1, int height1,
                            String secondLabel, int left2, int top2, int width2, int height2) {
        // A second show() while the overlay is visible is ignored, so the labels and positions
        // from the first call stay.
        if (!overlayShown) {
            initWindowServices();
            // Labels are set before layoutGuides() because the step layouts build their text from
            // these fields.
            firstAppLabel = firstLabel;
            secondAppLabel = secondLabel;
            layoutGuides(left1, top1, width1, height1, left2, top2, width2, height2);
            addOverlayView();
        }
    }

    public static void hide() {
        if (overlayShown) {
            if (guidingView != null) {
                guidingView.hideSteps();
                windowManager.removeView(guidingView);
                // The flag is cleared only when a view was actually removed, so it keeps matching
                // the window state.
                overlayShown = false;
            }
        }
    }

    public static boolean isShown() {
        return overlayShown;
    }

    public static void startGuidingService() {
        // Uses the application instance rather than the cached appContext, so this works even if
        // show() never ran.
        Context appContext = LaucherApplication.getInstance();
        Intent guideService = new Intent();
        guideService.setClass(appContext, GuidingService.class);
        appContext.startService(guideService);
    }

	private static void initWindowServices() {
		if (appContext == null) {
			appContext = LaucherApplication.getInstance();
		}

		if (windowManager == null) {
			windowManager = (WindowManager) appContext
					.getSystemService(Context.WINDOW_SERVICE);
		}
	}

	private static void addOverlayView() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A system alert window that takes neither focus nor touches, so input passes through to
		// whatever is beneath it.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags = 0;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;

		// Covers the whole window area so the bubble margins, which come from screen positions,
		// line up with the icons.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		if (guidingView != null) {
			windowManager.addView(guidingView, params);
			guidingView.setFocusableInTouchMode(false);
            // Marked as shown only after the view has been added.
            overlayShown = true;
		}
	}
}
