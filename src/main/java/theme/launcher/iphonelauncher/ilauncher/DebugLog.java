/*
 * Static logging switches and helpers. Both log methods have empty bodies, so calls to them emit
 * nothing.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.os.Looper;

public class DebugLog {

    private static boolean logEnabled = true;
    private static boolean traceEnabled = true;
    private static int maxLogLength = 65535;
    private static LogSink logSink = null;

    public static void logInfo(String s) {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void logDebug(String s) {
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    /**
     * True only while both the log and trace flags are set, as they are by default.
     */
    public static boolean isActive() {
        return isLogEnabled() && isTraceEnabled();
    }

    public static boolean isMainThread() {
        // Returns false on any thread without a Looper, because myLooper returns null there.
        return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }
}
