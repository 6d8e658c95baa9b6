/*
 * Stand-in for the bundled analytics service, which is not rebuilt here: it only logs what it
 * is given.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }

    public void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public void onEvent(Context context, String eventId, Map values, long duration, int count) {
        Log.d(TAG, "onEvent " + eventId + " " + values + " " + duration + " " + count);
    }
}
