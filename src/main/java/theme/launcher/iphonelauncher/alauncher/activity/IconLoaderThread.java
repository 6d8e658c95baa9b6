package theme.launcher.iphonelauncher.alauncher.activity;

import theme.launcher.iphonelauncher.alauncher.model.AppManager;

class IconLoaderThread extends Thread
{
	final Launcher activity;
	
	IconLoaderThread(Launcher act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void run()
	{
		// Items are written under activity.lock. Message 1 then tells the UI thread to bind them.
		synchronized (activity.lock)
		{
			activity.items = AppManager.getInstance().loadItems(activity);
		}
		
		activity.handler.sendEmptyMessage(1);
	}
}
