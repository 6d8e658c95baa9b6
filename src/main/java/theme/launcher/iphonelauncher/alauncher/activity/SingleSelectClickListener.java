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
		if (activity.helper == holder)
		{
			if (SingleSelectActivity.callback != null)
			{
				
				// The adapter stores position as a boxed Integer.
				int p = (Integer) activity.helper.position;
				SingleSelectActivity.callback.onOptionSelected(p);
			}
			activity.finish();
		}
		else
		{
			// helper is null until a row matching selectedIndex has been bound.
			if (activity.helper != null)
			{
				activity.helper.selectedIcon.setVisibility(View.INVISIBLE);
			}
			activity.helper = holder;
			activity.helper.selectedIcon.setVisibility(View.VISIBLE);
			if (SingleSelectActivity.callback != null)
			{
				int p = (Integer) activity.helper.position;
				SingleSelectActivity.callback.onOptionSelected(p);
			}
			activity.finish();
			// The transition must be set after finish() to apply to this exit.
			activity.overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
		}
	}
}
