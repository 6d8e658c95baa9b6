package theme.launcher.iphonelauncher.alauncher.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the apps that SelectHiddenAppActivity loaded.
 */
class HiddenAppHandler extends Handler
{
	final SelectHiddenAppActivity activity;

	HiddenAppHandler(SelectHiddenAppActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 1)
		{
			activity.adapter.notifyDataSetChanged();
		}
	}
}
