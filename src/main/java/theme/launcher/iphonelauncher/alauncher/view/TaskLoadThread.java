/*
 * Cleans memory off the calling thread with TaskUtil.cleanMemory, stores the result in taskInfo,
 * and then posts completion to the view's handler.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import theme.launcher.iphonelauncher.alauncher.utils.TaskUtil;

class TaskLoadThread extends Thread {

	final BoostView view;

	TaskLoadThread(BoostView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		view.taskInfo = TaskUtil.cleanMemory(view.context);
		view.handler.post(new TaskLoadDoneRunnable(this));
	}
}
