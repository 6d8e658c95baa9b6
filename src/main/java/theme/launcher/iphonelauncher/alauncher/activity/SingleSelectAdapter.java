package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import theme.launcher.iphonelauncher.R;

/**
 * Rows come from SingleSelectActivity's static arrays. When subtitles and intValues are present,
 * they must be at least as long as items.
 */
class SingleSelectAdapter extends BaseAdapter
{
	final SingleSelectActivity activity;
	
	SingleSelectAdapter(SingleSelectActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public int getCount()
	{
		return SingleSelectActivity.items != null ? SingleSelectActivity.items.length : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Views are inflated once per row, and the holder travels in the tag.
		if (null == convertView)
		{
			convertView = activity.inflater.inflate(R.layout.single_select_list_item, null);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			View selectedIcon = convertView.findViewById(R.id.selected_icon);
			SingleSelectViewHolder holder = new SingleSelectViewHolder(activity);
			holder.title = title;
			holder.description = (TextView) convertView.findViewById(R.id.description);
			holder.selectedIcon = selectedIcon;
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
		}
		
		SingleSelectViewHolder holder = (SingleSelectViewHolder) convertView.getTag();
		if (holder != null)
		{
			holder.title.setText(SingleSelectActivity.items[position]);
			// A null subtitle hides the description with GONE, so the row collapses to the title.
			if (SingleSelectActivity.subtitles != null && SingleSelectActivity.subtitles[position] != null)
			{
				holder.description.setVisibility(View.VISIBLE);
				holder.description.setText(SingleSelectActivity.subtitles[position]);
			}
			else
			{
				holder.description.setVisibility(View.GONE);
			}
			// An intValues entry of 0 means no icon. Any other value is used as a drawable
			// resource id.
			if (SingleSelectActivity.intValues != null && SingleSelectActivity.intValues[position] != 0)
			{
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(SingleSelectActivity.intValues[position]);
			}
			else
			{
				holder.icon.setVisibility(View.GONE);
			}
			if (position == SingleSelectActivity.selectedIndex)
			{
				holder.selectedIcon.setVisibility(View.VISIBLE);
				// Remembers the row showing the current selection so the click listener can clear
				// its mark.
				activity.selectedHolder = holder;
			}
			else
			{
				holder.selectedIcon.setVisibility(View.INVISIBLE);
			}
			// Stored on every bind so a recycled row reports the position it now shows.
			holder.position = position;
		}
		
		convertView.setOnClickListener(activity.clickListener);
		return convertView;
	}
	
}
