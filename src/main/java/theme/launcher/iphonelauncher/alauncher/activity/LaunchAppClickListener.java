package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.view.View;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

class LaunchAppClickListener implements View.OnClickListener
{
	final HiddenAppsActivity activity;
	
	LaunchAppClickListener(HiddenAppsActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onClick(View v)
	{
		HiddenAppViewHolder holder = (HiddenAppViewHolder) v.getTag();
		
		// Boost items have no activity to start, so a tap on one does nothing.
		if (holder.app.type != ItemInfo.TYPE_BOOST)
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName(holder.app.packageName, holder.app.activityName);
			// NEW_TASK starts the app in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}
}
