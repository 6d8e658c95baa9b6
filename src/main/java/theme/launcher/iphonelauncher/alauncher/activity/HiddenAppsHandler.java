package theme.launcher.iphonelauncher.alauncher.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HiddenAppsHandler extends Handler
{
	final HiddenAppsActivity activity;
	
	HiddenAppsHandler(HiddenAppsActivity act)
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
			// Message 1 copies hiddenApps into the adapter's list and refreshes it. The empty text
			// is shown whenever nothing is pending.
			case 1:
			{
				if (activity.hiddenApps != null)
				{
					// Contents are replaced in place, so the adapter keeps the same list object.
					activity.pendingApps.clear();
					activity.pendingApps.addAll(activity.hiddenApps);
					activity.adapter.notifyDataSetChanged();
				}
				
				if (activity.pendingApps == null || activity.pendingApps.size() == 0)
				{
					activity.emptyText.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.emptyText.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
}
