package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.view.View;

import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class WallpaperPreviewClickListener implements View.OnClickListener
{
	final FeaturedWallpaperActivity activity;
	
	WallpaperPreviewClickListener(FeaturedWallpaperActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onClick(View v)
	{
		// The tag holds a drawable resource id as an Integer. It is passed on for the detail
		// screen to display.
		int picRes = (Integer) v.getTag();
		StatisticHelper.reportEvent("WALLPAPER_INTERNAL_PREVIEW");
		Intent i = new Intent(activity, WallpaperDetailActivity.class);
		i.putExtra(WallpaperDetailActivity.EXTRA_PIC_RES, picRes);
		activity.startActivity(i);
	}
}
