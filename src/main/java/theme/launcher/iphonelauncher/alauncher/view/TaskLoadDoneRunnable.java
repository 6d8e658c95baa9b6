package theme.launcher.iphonelauncher.alauncher.view;

class TaskLoadDoneRunnable implements Runnable {

	final TaskLoadThread task;

	TaskLoadDoneRunnable(TaskLoadThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Turns completion into msgTasksCleaned so that it counts toward finishCount.
		task.view.handler.sendEmptyMessage(BoostView.msgTasksCleaned);
	}
}
