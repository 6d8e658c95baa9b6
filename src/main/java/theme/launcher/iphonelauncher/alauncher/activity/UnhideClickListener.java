package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;

import theme.launcher.iphonelauncher.alauncher.model.HiddenAppManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

class UnhideClickListener implements View.OnClickListener
{
	final HiddenAppsActivity activity;
	
	UnhideClickListener(HiddenAppsActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onClick(View v)
	{
		HiddenAppViewHolder holder = (HiddenAppViewHolder) v.getTag();
		ItemInfo app = holder.app;
		
		// The removal is saved before reloading so the reload sees it. The flag records that the
		// launcher must be told.
		HiddenAppManager.getInstance().remove(app);
		HiddenAppManager.getInstance().save();
		
		activity.reloadApps();
		
		activity.shouldNotifyLauncher = true;
	}
}
