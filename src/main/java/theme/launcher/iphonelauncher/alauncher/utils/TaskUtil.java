/*
 * Reports memory use as a percentage of total memory, and frees memory by asking the system to
 * kill background processes. getInstance refreshes both percent fields from the current memory
 * info on every call, so the single shared instance shows the latest reading. Both fields always
 * hold the same value.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;

/**
 * Memory use in percent, read afresh by getInstance, and the memory cleaner.
 */
public class TaskUtil {
	private static final TaskUtil instance = new TaskUtil();
	public int usagePercent;
	public int memoryPercent;

	public static TaskUtil getInstance() {
		instance.usagePercent = instance.memoryPercent = readUsagePercent(LaucherApplication.getInstance());
		return instance;
	}

	private static ActivityManager.MemoryInfo readMemoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	private static int readUsagePercent(Context context) {
		ActivityManager.MemoryInfo info = readMemoryInfo(context);
		// Returns 0 when the total is 0 or less; with 4000 MB total and 1000 MB available the
		// result is 75.
		return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
	}

	/**
	 * Kills the background processes of other apps. The result holds the memory freed, in MB, and
	 * the number of processes killed.
	 */
	public static CountedSize cleanMemory(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		long before = readMemoryInfo(context).availMem;
		CountedSize result = new CountedSize();
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only processes ranked less important than services, such as cached or empty
				// ones, are targeted, and this app's own package is skipped.
				if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
						&& process.pkgList != null) {
					for (String pkg : process.pkgList) {
						if (!pkg.equals(context.getPackageName())) {
							manager.killBackgroundProcesses(pkg);
						}
					}
					// Counts each targeted process once, not each of its packages.
					result.count++;
				}
			}
		}
		// The memory freed is the rise in available memory, floored at 0 when other activity
		// lowered it in the meantime.
		result.size = Math.max(0, readMemoryInfo(context).availMem - before) / (1024 * 1024);
		return result;
	}
}
