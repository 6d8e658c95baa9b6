package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

class SelectAppClickListener implements View.OnClickListener
{
	final SelectHiddenAppActivity activity;
	
	SelectAppClickListener(SelectHiddenAppActivity act)
	{
		super();
		this.activity = act;
	}
	
	@Override
	public void onClick(View view)
	{
		SelectAppViewHolder holder = (SelectAppViewHolder) view.getTag();
		
		ItemInfo info = holder.app;
		
		// A tap toggles the app in selectedApps and its check mark together, so the two always
		// agree.
		if (activity.selectedApps.contains(info))
		{
			activity.selectedApps.remove(info);
			holder.selectedIcon.setVisibility(View.INVISIBLE);
		}
		else
		{
			activity.selectedApps.add(info);
			holder.selectedIcon.setVisibility(View.VISIBLE);
		}
		
		// The done button is shown only while at least one app is selected.
		if (activity.selectedApps.size() > 0)
		{
			activity.doneButton.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.doneButton.setVisibility(View.INVISIBLE);
		}
	}
}
