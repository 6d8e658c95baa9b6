package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;

class EditIconClickListener implements View.OnClickListener
{
	final EditIconActivity activity;
	
	EditIconClickListener(EditIconActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onClick(View view)
	{
		IconCell cell = (IconCell) view.getTag();
		// Only views tagged with an IconCell react. The shape is chosen before the icon is
		// recomposed and redrawn.
		if (null != cell)
		{
			activity.selectShape(cell.type);
			activity.composeIcon(activity.sourceIcon, activity.resultIcon);
			
			activity.iconView.setImageBitmap(activity.resultIcon);
			activity.iconView.invalidate();
		}
	}
}
