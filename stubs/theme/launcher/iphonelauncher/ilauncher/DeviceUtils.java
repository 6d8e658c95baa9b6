/*
 * Stand-in for the bundled analytics service, which is not rebuilt here: it only logs what it
 * is given.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

import theme.launcher.iphonelauncher.alauncher.utils.DeviceInfo;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getChannel(Context context) {
        return "default";
    }
}
