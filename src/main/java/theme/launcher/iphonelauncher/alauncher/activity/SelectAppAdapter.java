package theme.launcher.iphonelauncher.alauncher.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.view.SafeImageView;

/**
 * Lists activity.apps for picking apps. A null list shows as empty.
 */
class SelectAppAdapter extends BaseAdapter
{

	final SelectHiddenAppActivity activity;
	
	SelectAppAdapter(SelectHiddenAppActivity act)
	{
		super();
		this.activity = act;
	}
	
	@Override
	public int getCount()
	{
		return (activity.apps != null) ? activity.apps.size() : 0;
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
		SelectAppViewHolder holder;
		// A new row gets its holder and click listener once. Recycled rows get both back through
		// the tag.
		if (null == convertView)
		{
			convertView = activity.inflater.inflate(R.layout.select_app_list_item, null);
			holder = new SelectAppViewHolder(this.activity);
			holder.title = (TextView) convertView.findViewById(R.id.app_title);
			holder.icon = (SafeImageView) convertView.findViewById(R.id.app_icon);
			holder.selectedIcon = convertView.findViewById(R.id.selected_icon);
			convertView.setOnClickListener(activity.clickListener);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SelectAppViewHolder) convertView.getTag();
		}

		ItemInfo appItem = (ItemInfo) activity.apps.get(position);
		// The holder must point at the item now shown, because the click listener reads the app
		// from the tag.
		holder.app = appItem;

		holder.title.setText(appItem.title);
		Bitmap bmp = appItem.icon;

		// Icon fallback order is the item's cached bitmap, then the stored icon, then a newly
		// generated one.
		if (null == bmp)
		{
			Log.e(activity.tag, "getView  get stored icon");
			bmp = ItemInfo.loadIcon(activity, appItem);
		}

		if (null == bmp)
		{
			Log.e(activity.tag, "getView  generate new icon");
			bmp = AppManager.getInstance().generateIcon(appItem);
		}

		holder.icon.setImageBitmap(bmp);

		// The check mark is set on every bind because a recycled row keeps the previous item's
		// visibility.
		if (activity.selectedApps.contains(appItem))
		{
			holder.selectedIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.selectedIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;

	}

}
