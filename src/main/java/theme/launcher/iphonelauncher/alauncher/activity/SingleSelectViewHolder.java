package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SingleSelectViewHolder
{
	final SingleSelectActivity activity;
	
	public TextView title;
	public TextView description;
	public View selectedIcon;
	public ImageView icon;
	
	/**
	 * Position of the bound row, read by the click listener.
	 */
	public int position;
	
	SingleSelectViewHolder(SingleSelectActivity act)
	{
		super();
		activity = act;
	}
	
}
