package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import theme.launcher.iphonelauncher.R;

class WallpaperClickListener implements View.OnClickListener
{
	final WallpaperSettingActivity activity;
	
	WallpaperClickListener(WallpaperSettingActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onClick(View v)
	{
		// The row's tag holds the ResolveInfo of the activity to launch, which is started
		// explicitly by package and class name.
		ResolveInfo ri = (ResolveInfo) v.getTag();
		
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		// NEW_TASK starts it in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
