package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;
import android.widget.TextView;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.view.SafeImageView;

/**
 * Views of one hidden-app row and the app it shows. Both the row and its cancel button carry this
 * holder as their tag.
 */
class HiddenAppViewHolder
{
	final HiddenAppsActivity activity;
	
	public TextView title;
	public SafeImageView icon;
	public View cancelButton;
	public ItemInfo app;
	
	HiddenAppViewHolder(HiddenAppsActivity act)
	{
		super();
		this.activity = act;
	}
}
