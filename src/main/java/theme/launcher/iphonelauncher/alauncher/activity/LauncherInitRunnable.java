package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;

import theme.launcher.iphonelauncher.alauncher.utils.DeviceInfo;

class LauncherInitRunnable implements Runnable
{
	final Launcher activity;

	LauncherInitRunnable(Launcher act)
	{
		super();
		this.activity = act;
	}

	@Override
	public void run()
	{
		activity.workspace.finishLoading();
		activity.bootView.setVisibility(View.INVISIBLE);
		// on the first launch, offer to become the default home a little later
		if (DeviceInfo.isFirstStart(activity))
		{
			// Waits 2000 ms before offering the dialog.
			activity.handler.postDelayed(new DelayedInitRunnable(this), 2000);
		}
		// Cleared right after the check so the dialog is offered on the first launch only.
		DeviceInfo.setFirstStart(activity, false);
		activity.registerPackageReceiver();
		activity.registerSmsObserver();
		activity.registerCallReceiver();
		activity.registerNotificationReceiver();
		activity.registerResetReceiver();
		// Set after the receivers register. PackageChangeReceiver ignores broadcasts until this is
		// true.
		activity.isBooted = true;
		activity.onReady();
	}
}
