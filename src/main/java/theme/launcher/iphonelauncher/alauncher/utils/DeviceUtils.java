package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;

public class DeviceUtils {

	/**
	 * True when the home intent without a default lands on the system's chooser.
	 */
	public static boolean hasSystemHomeChooser() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = LaucherApplication.getInstance().getPackageManager().resolveActivity(intent, 0);
		return info != null && info.activityInfo != null
				&& "com.android.internal.app.ResolverActivity".equals(info.activityInfo.name);
	}
}
