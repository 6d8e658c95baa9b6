package theme.launcher.iphonelauncher.alauncher.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.model.BadgeManager;
import theme.launcher.iphonelauncher.alauncher.model.NotificationInfo;

class LauncherHandler extends Handler
{
	final Launcher activity;
	
	LauncherHandler(Launcher act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{
			// Message 1 means the items loaded by IconLoaderThread are ready to bind.
			case 1:
			{
				activity.bindItems();
				break;
			}
			// This message requires msg.obj to be a NotificationInfo. It updates one package's badge.
			case BadgeManager.MSG_NOTIFICATION_UPDATE:
			{
				NotificationInfo info = (NotificationInfo) msg.obj;
				Log.e(activity.tag, "MSG_NOTIFICATION_UPDATE " + " pkg=" + info.packageName + ", count=" + info.count);
				activity.workspace.onAppLaunched(info.count, info.packageName);
				break;
			}
			// Message 3 redraws every badge.
			case 3:
			{
				activity.workspace.refreshBadges();
				break;
			}
			// Message 4 is a reset. The change is flagged first, then the activity is recreated.
			case 4:
			{
				LaucherApplication.getInstance().setChanged(true);
				activity.recreate();
			}
		}
	}
}
