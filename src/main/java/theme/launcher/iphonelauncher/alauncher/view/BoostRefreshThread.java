/*
 * Runs on a background thread and syncs the boost icon's progress to TaskUtil's current usage
 * percent while no boost is running. It then posts a redraw to the view's handler unless the
 * listener is busy.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import theme.launcher.iphonelauncher.alauncher.utils.TaskUtil;

class BoostRefreshThread extends Thread {

	final BoostView view;

	BoostRefreshThread(BoostView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.boosting
				&& view.progress != TaskUtil.getInstance().usagePercent) {
			view.progress = TaskUtil.getInstance().usagePercent;
			if (!view.listener.isBusy()) {
				view.handler.post(new RefreshInvalidateRunnable(this));
			}
		}
	}
}
