package theme.launcher.iphonelauncher.alauncher.activity;

class DelayedInitRunnable implements Runnable
{
	final LauncherInitRunnable initTask;

	DelayedInitRunnable(LauncherInitRunnable task)
	{
		super();
		this.initTask = task;
	}

	@Override
	public void run()
	{
		// The default-home dialog is shown only if a resolver is available.
		if (initTask.activity.isResolverAvailable())
		{
			initTask.activity.showSetDefaultHomeDialog();
		}
	}
}
