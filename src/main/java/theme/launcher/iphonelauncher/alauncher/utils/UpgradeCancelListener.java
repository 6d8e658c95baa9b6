/*
 * Handles the upgrade dialog's negative button; it only dismisses the dialog and leaves
 * UpdateChecker's saved state unchanged.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.DialogInterface;

class UpgradeCancelListener implements android.content.DialogInterface.OnClickListener {

	final UpdateChecker updateChecker;
	
	UpgradeCancelListener(UpdateChecker updateChecker) {
		this.updateChecker = updateChecker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
