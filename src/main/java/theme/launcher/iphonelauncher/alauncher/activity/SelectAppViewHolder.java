package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;
import android.widget.TextView;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.view.SafeImageView;

/**
 * Holds the views of one row and the app it currently shows. It is the row's tag and is read by
 * the click listener.
 */
class SelectAppViewHolder
{
	final SelectHiddenAppActivity activity;
	
	public TextView title;
	public SafeImageView icon;
	public View selectedIcon;
	public ItemInfo app;
	
	SelectAppViewHolder(SelectHiddenAppActivity act)
	{
		super();
		this.activity = act;
	}
}
