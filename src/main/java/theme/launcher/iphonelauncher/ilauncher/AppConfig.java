/*
 * Process-wide static settings: the report and tracking switches, the key and version values, and
 * lazily cached device and channel ids. The ids are looked up once and reused for the rest of the
 * process.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.text.TextUtils;

public class AppConfig {

    private static String deviceId = null;
    private static String channelId = null;
    public static String versionName = null;
    public static int versionVariant;
    public static String userId = null;
    public static int buildNumber;
    public static String appKey = "";
    public static String appSecret = "";
    public static boolean debugMode = false;
    /**
     * This class never assigns it, so getLocation returns null.
     */
    private static double[] location = null;
    public static boolean reportEnabled = true;
    public static boolean sessionTracking = true;
    public static boolean eventTracking = true;
    public static boolean crashReporting = true;
    /**
     * The default session timeout is 30 seconds.
     */
    public static long sessionTimeoutMillis = 30000L;

    public static String getVersion() {
        // A versionVariant of 1 selects the four-part version string, and any other value gives
        // the three-part one.
        return versionVariant == 1 ? "5.6.1.0" : "5.6.1";
    }

    public static String getDeviceId(Context context) {
        // The lookup runs only while the cache is null or empty. DeviceUtils is tried first and
        // DeviceIdStore's stored id second, and whatever comes back is cached.
        if(TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceId(context);
            if(TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdStore.getInstance(context).getId();
            }
        }

        return deviceId;
    }

    public static String getChannelId(Context context) {
        if(TextUtils.isEmpty(channelId)) {
            channelId = DeviceUtils.getChannel(context);
        }

        return channelId;
    }

    public static double[] getLocation() {
        return location;
    }
}
