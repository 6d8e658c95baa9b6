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
 * Lists pendingApps. A null list shows as empty.
 */
class HiddenAppsAdapter extends BaseAdapter
{
	final HiddenAppsActivity activity;
	
	HiddenAppsAdapter(HiddenAppsActivity act)
	{
		super();
		activity = act;
	}
	
	@Override
	public int getCount()
	{
		return (activity.pendingApps != null) ? activity.pendingApps.size() : 0;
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
		HiddenAppViewHolder holder;
		if (null == convertView)
		{
			convertView = activity.inflater.inflate(R.layout.hidden_app_list_item, null);
			holder = new HiddenAppViewHolder(this.activity);
			holder.title = (TextView) convertView.findViewById(R.id.app_title);
			holder.icon = (SafeImageView) convertView.findViewById(R.id.app_icon);
			// The cancel button handles its own clicks separately from the row's listener, so it
			// gets its own listener and a tag.
			holder.cancelButton = convertView.findViewById(R.id.cancel_btn);
			holder.cancelButton.setOnClickListener(activity.itemListener);
			convertView.setTag(holder);
			convertView.setOnClickListener(activity.actionListener);
		}
		else
		{
			holder = (HiddenAppViewHolder) convertView.getTag();
		}
		
		ItemInfo appItem = (ItemInfo) activity.pendingApps.get(position);
		holder.app = appItem;
		
		holder.title.setText(appItem.title);
		// The button's tag is the row holder, whose app field is updated above on every bind.
		holder.cancelButton.setTag(holder);
		Bitmap bmp = appItem.icon;
		
		// Icon fallback order is the item's cached bitmap, then the stored icon, then a newly
		// generated one.
		if (null == bmp)
		{
			Log.e(activity.logTag, "getView  get stored icon");
			bmp = ItemInfo.loadIcon(activity, appItem);
		}
		
		if (null == bmp)
		{
			Log.e(activity.logTag, "getView  generate new icon");
			bmp = AppManager.getInstance().generateIcon(appItem);
		}
		
		holder.icon.setImageBitmap(bmp);
		
		return convertView;
	}
	
}
