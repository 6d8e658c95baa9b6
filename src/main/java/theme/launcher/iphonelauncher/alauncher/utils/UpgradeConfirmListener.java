/*
 * Handles the upgrade dialog's positive button by asking UpdateChecker to open its saved APK URL
 * with the context the dialog was built on.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Context;
import android.content.DialogInterface;

class UpgradeConfirmListener implements android.content.DialogInterface.OnClickListener {

	final UpdateChecker updateChecker;
	private final Context context;
	
	UpgradeConfirmListener(UpdateChecker updateChecker, Context context) {
		this.updateChecker = updateChecker;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 打开下载页面
		updateChecker.openDownloadPage(context);
	}
}
