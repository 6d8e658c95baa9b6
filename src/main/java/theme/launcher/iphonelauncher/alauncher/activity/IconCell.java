package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

class IconCell
{
	final EditIconActivity activity;
	
	View view;
	ImageView image;
	int index;
	int type;
	
	public IconCell(EditIconActivity act, View v, ImageView imageView, int idx, int t)
	{
		super();
		activity = act;
		view = v;
		image = imageView;
		index = idx;
		type = t;
		
		// Resizes the cell view in place to the launcher cell size. The view must already have
		// layout params.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = ScreenUtils.getCellWidth();
		params.height = ScreenUtils.getCellHeight();
	}
}
