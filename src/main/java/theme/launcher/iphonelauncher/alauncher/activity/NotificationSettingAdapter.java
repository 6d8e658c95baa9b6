/*
 * Feeds the notification settings list from the activity's apps list. Each row shows an app's
 * title, an icon, and a checkbox that is ticked when AppVisibilityManager reports the app's
 * package as visible. Rows are recycled through NotificationViewHolder, which is stored on both
 * the row view and its checkbox so the activity's shared appCheckListener can find the row's app.
 * getItem and getItemId carry no data.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.AppVisibilityManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.view.SafeImageView;

class NotificationSettingAdapter extends BaseAdapter {
    final NotificationSettingActivity activity;

    NotificationSettingAdapter(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null apps list yields an empty list rather than an error.
        return this.activity.apps != null ? this.activity.apps.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        // A row is inflated and wired only once; a recycled view reuses its holder and listener.
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.notification_setting_list_item, null);
            holder = new NotificationViewHolder(this.activity);
            holder.titleView = (TextView)convertView.findViewById(R.id.app_title);
            holder.iconView = (SafeImageView)convertView.findViewById(R.id.app_icon);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            // One listener instance, owned by the activity, serves every row's checkbox.
            holder.checkBox.setOnCheckedChangeListener(this.activity.appCheckListener);
            // The tag lets the listener get from the toggled checkbox back to the holder and its
            // current appInfo.
            holder.checkBox.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder)convertView.getTag();
        }

        ItemInfo appInfo = (ItemInfo)this.activity.apps.get(position);
        // appInfo is reassigned on every bind, so a recycled holder always points at the app now
        // shown.
        holder.appInfo = appInfo;
        holder.titleView.setText(appInfo.title);
        // Fall back to the stored icon, then to a freshly generated one
        Bitmap icon = appInfo.icon;
        if (icon == null) {
            Log.e(this.activity.tag, "getView  get stored icon");
            icon = ItemInfo.loadIcon(this.activity, appInfo);
        }

        if (icon == null) {
            Log.e(this.activity.tag, "getView  generate new icon");
            icon = AppManager.getInstance().generateIcon(appInfo);
        }
        holder.iconView.setImageBitmap(icon);
        // setChecked notifies appCheckListener whenever the new state differs from the recycled
        // row's old one, so the listener also runs during binding.
        if (AppVisibilityManager.getInstance().isVisible(appInfo.packageName))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        return convertView;
    }
}
