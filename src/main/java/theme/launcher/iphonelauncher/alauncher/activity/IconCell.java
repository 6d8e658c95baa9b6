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
	int shapeId;
	int type;
	
	public IconCell(EditIconActivity act, View view, ImageView imageView, int shapeId, int type)
	{
		super();
		activity = act;
		this.view = view;
		image = imageView;
		this.shapeId = shapeId;
		this.type = type;
		
		// Resizes the cell view in place to the launcher cell size. The view must already have
		// layout params.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = ScreenUtils.getCellWidth();
		params.height = ScreenUtils.getCellHeight();
	}
}
