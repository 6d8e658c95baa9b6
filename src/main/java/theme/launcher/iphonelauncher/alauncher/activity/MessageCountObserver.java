package theme.launcher.iphonelauncher.alauncher.activity;

import android.database.ContentObserver;
import android.os.Handler;

class MessageCountObserver extends ContentObserver
{
	final Launcher activity;
	
	public MessageCountObserver(Launcher act, Handler handler)
	{
		super(handler);
		this.activity = act;
	}
	
	@Override
	public void onChange(boolean selfChange)
	{
		int unsms = activity.getUnreadSmsCount();
		int unmms = activity.getUnreadMmsCount();
		// The badge shows unread SMS and MMS combined, for example 2 SMS plus 1 MMS gives 3.
		int count = unsms + unmms;
		activity.workspace.setMessageCount(count);
	}
}
