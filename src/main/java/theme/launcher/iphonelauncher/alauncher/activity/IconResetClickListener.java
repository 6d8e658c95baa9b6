package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;

import theme.launcher.iphonelauncher.alauncher.model.AppManager;

class IconResetClickListener implements View.OnClickListener
{
	final EditIconActivity activity;
	
	IconResetClickListener(EditIconActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.chooserDialog.dismiss();
		
		// Rebuilds the source icon from the item's default, then recomposes and redraws the
		// preview the same way a shape change does.
		activity.sourceIcon = AppManager.getInstance().generateIcon(EditIconActivity.appItem.getDefaultItem());
		activity.composeIcon(activity.sourceIcon, activity.resultIcon);
		
		activity.iconView.setImageBitmap(activity.resultIcon);
		activity.iconView.invalidate();
	}
}
