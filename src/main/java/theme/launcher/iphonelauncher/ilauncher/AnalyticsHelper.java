/*
 * A static facade that forwards pause, resume and event calls to one shared AnalyticsAgent,
 * created when the class loads.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

public class AnalyticsHelper {
    private static final AnalyticsAgent analyticsAgent = new AnalyticsAgent();

    public static void onPause(Context context) {
        analyticsAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventId) {
        // Sends a null label, a value of -1 and a count of 1 along with the event id.
        analyticsAgent.onEvent(context, eventId, null, -1L, 1);
    }

    public static void onResume(Context context) {
        // A null context is logged as an error and is not forwarded.
        if(context == null) {
            AnalyticsLog.error("MobclickAgent", "unexpected null context in onResume");
        } else {
            analyticsAgent.onResume(context);
        }
    }
}
