package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;

import theme.launcher.iphonelauncher.R;

class SingleSelectClickListener implements View.OnClickListener
{
	final SingleSelectActivity activity;
	
	SingleSelectClickListener(SingleSelectActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void onClick(View v)
	{
		SingleSelectViewHolder holder = (SingleSelectViewHolder) v.getTag();
		// Tapping the row that is already selected reports its position again and closes without
		// the slide animation.
		if (activity.selectedHolder == holder)
		{
			if (SingleSelectActivity.callback != null)
			{
				SingleSelectActivity.callback.onOptionSelected(activity.selectedHolder.position);
			}
			activity.finish();
		}
		else
		{
			// selectedHolder is null until a row matching selectedIndex has been bound.
			if (activity.selectedHolder != null)
			{
				activity.selectedHolder.selectedIcon.setVisibility(View.INVISIBLE);
			}
			activity.selectedHolder = holder;
			activity.selectedHolder.selectedIcon.setVisibility(View.VISIBLE);
			if (SingleSelectActivity.callback != null)
			{
				SingleSelectActivity.callback.onOptionSelected(activity.selectedHolder.position);
			}
			activity.finish();
			// The transition must be set after finish() to apply to this exit.
			activity.overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
		}
	}
}
