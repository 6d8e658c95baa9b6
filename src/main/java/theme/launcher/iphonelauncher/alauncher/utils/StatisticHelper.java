/*
 * Forwards a named event to AnalyticsHelper.onEvent with the application context, so callers need
 * no Context of their own.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class StatisticHelper {
	private static String statisticName = "Statistic";

	// 统计上报
	public static void reportEvent(String eventName) {
		AnalyticsHelper.onEvent(LaucherApplication.getInstance()
				.getApplicationContext(), eventName);
	}
}
