package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

class PackageChangeReceiver extends BroadcastReceiver
{
	final Launcher activity;
	
	PackageChangeReceiver(Launcher act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Broadcasts that arrive before initialization finishes are dropped.
		if (!activity.isBooted)
		{
			return;
		}
		String action = intent.getAction();
		
		// The data is a package: URI; its scheme-specific part is the package name, kept as given.
		String dataString = intent.getData().getSchemeSpecificPart();
		
		if (null == dataString || 0 == dataString.length())
		{
			return;
		}
		
		// An added package may give several launcher items. The layout is refreshed only if at
		// least one was added.
		if (action.equals(Intent.ACTION_PACKAGE_INSTALL) || action.equals(Intent.ACTION_PACKAGE_ADDED))
		{
			List<ItemInfo> list = AppManager.getInstance().getAppsForPackage(activity, dataString);
			for (ItemInfo appItem : list)
			{
				activity.workspace.addSystemItem(appItem);
				AppManager.getInstance().addApp(appItem);
			}
			if (list.size() > 0)
			{
				activity.workspace.refreshLayout();
			}
		}
		else if (action.equals(Intent.ACTION_PACKAGE_REMOVED))
		{
			// Removal updates the model and the workspace, then refreshes the layout once.
			AppManager.getInstance().removePackage(dataString);
			activity.workspace.removeItemsByPackage(dataString);
			activity.workspace.refreshLayout();
		}
	}
}
