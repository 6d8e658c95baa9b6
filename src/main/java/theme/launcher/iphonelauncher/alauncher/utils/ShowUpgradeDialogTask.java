/*
 * Runnable that UpdateChecker posts to its Handler after a successful parse, so the upgrade dialog
 * is built on that Handler's thread.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Context;

class ShowUpgradeDialogTask implements Runnable {

	final UpdateChecker updateChecker;
	private final Context context;
	
	ShowUpgradeDialogTask(UpdateChecker updateChecker, Context context) {
		this.updateChecker = updateChecker;
		this.context = context;
	}

	@Override
	public void run() {
		updateChecker.showUpgradeDialog(context);
	}
}
