/*
 * Stand-in for the bundled analytics service, which is not rebuilt here: it only logs what it
 * is given.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdStore {
    private final Context context;

    private DeviceIdStore(Context context) {
        this.context = context;
    }

    public static DeviceIdStore getInstance(Context context) {
        return new DeviceIdStore(context);
    }

    public String getId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
