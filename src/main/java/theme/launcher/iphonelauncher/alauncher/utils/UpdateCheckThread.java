/*
 * Worker thread whose run calls UpdateChecker.requestUpdateInfo, keeping the HTTP request off the
 * caller's thread; checkUpdate starts a new one per check.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Context;

class UpdateCheckThread extends Thread {

	final UpdateChecker updateChecker;
	private final Context context;
	
	UpdateCheckThread(UpdateChecker updateChecker, Context context) {
		this.updateChecker = updateChecker;
		this.context = context;
	}

	@Override
	public void run() {
		updateChecker.requestUpdateInfo(context);
	}
};
