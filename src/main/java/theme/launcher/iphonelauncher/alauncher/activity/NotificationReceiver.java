package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.model.AppVisibilityManager;
import theme.launcher.iphonelauncher.alauncher.model.BadgeManager;
import theme.launcher.iphonelauncher.alauncher.service.NotificationListenService;

/**
 * Posted and removed counts update badges directly. Refresh and reset go through the handler as
 * messages 3 and 4.
 */
class NotificationReceiver extends BroadcastReceiver
{
	final Launcher activity;
	
	NotificationReceiver(Launcher act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		
		if (action.equals(NotificationListenService.ACTION_NOTIFICATION_POSTED))
		{
			// A missing count defaults to 0. Packages that are not visible get no badge change.
			int count = intent.getIntExtra(NotificationListenService.EXTRA_COUNT, 0);
			String pkg = intent.getStringExtra(NotificationListenService.EXTRA_PACKAGE);
			if (AppVisibilityManager.getInstance().isVisible(pkg))
			{
				BadgeManager.getInstance().addNotification(count, pkg);
			}
		}
		else if (action.equals(NotificationListenService.ACTION_NOTIFICATION_REMOVED))
		{
			// Same rules as posting: the count defaults to 0, and packages that are not visible
			// are skipped.
			int count = intent.getIntExtra(NotificationListenService.EXTRA_COUNT, 0);
			String pkg = intent.getStringExtra(NotificationListenService.EXTRA_PACKAGE);
			if (AppVisibilityManager.getInstance().isVisible(pkg))
			{
				BadgeManager.getInstance().removeNotification(count, pkg);
			}
		}
		else if (action.equals(NotificationListenService.ACTION_NOTIFICATION_REFRESH))
		{
			activity.handler.sendEmptyMessage(3);
		}
		else if (action.equals(Launcher.ACTION_RESET))
		{
			activity.handler.sendEmptyMessage(4);
		}
	}
}
