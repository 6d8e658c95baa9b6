/*
 * Stand-in for the bundled analytics service, which is not rebuilt here: it only logs what it
 * is given.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.util.Log;

public class AnalyticsLog {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
