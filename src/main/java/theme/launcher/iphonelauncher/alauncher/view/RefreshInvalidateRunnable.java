/*
 * Runs on the boost view's handler thread, marks the cached icon for repaint and then calls
 * refresh.
 */
package theme.launcher.iphonelauncher.alauncher.view;

class RefreshInvalidateRunnable implements Runnable {

	final BoostRefreshThread task;

	RefreshInvalidateRunnable(BoostRefreshThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.view.needRedraw = true;
		task.view.refresh();
	}
}
