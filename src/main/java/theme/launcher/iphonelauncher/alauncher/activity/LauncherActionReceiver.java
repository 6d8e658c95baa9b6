package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LauncherActionReceiver extends BroadcastReceiver
{
	final Launcher activity;
	
	LauncherActionReceiver(Launcher act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Posts the reset as message 4, which recreates the activity on the handler's thread.
		if (action.equals(Launcher.ACTION_RESET))
		{
			activity.handler.sendEmptyMessage(4);
		}
	}
}
