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

/**
 * Lists activity.apps with one checkbox per app, reusing inflated rows through
 * NotificationViewHolder.
 */
class NotificationSettingAdapter extends BaseAdapter {
    final NotificationSettingActivity activity;

    NotificationSettingAdapter(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null apps list shows as an empty list instead of throwing.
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
        Object holder;
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.notification_setting_list_item, (ViewGroup)null);
            holder = new NotificationViewHolder(this.activity);
            ((NotificationViewHolder)holder).titleView = (TextView)convertView.findViewById(R.id.app_title);
            ((NotificationViewHolder)holder).iconView = (SafeImageView)convertView.findViewById(R.id.app_icon);
            ((NotificationViewHolder)holder).checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            ((NotificationViewHolder)holder).checkBox.setOnCheckedChangeListener(this.activity.appCheckListener);
            ((NotificationViewHolder)holder).checkBox.setTag(holder);
            // The holder rides on the row view so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder)convertView.getTag();
        }

        // The holder's appInfo is replaced before the checkbox is set below, so by then the holder
        // already names this row's app.
        ItemInfo appInfo = (ItemInfo)this.activity.apps.get(position);
        ((NotificationViewHolder)holder).appInfo = appInfo;
        ((NotificationViewHolder)holder).titleView.setText(appInfo.title);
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
        ((NotificationViewHolder)holder).iconView.setImageBitmap(icon);
        // The checked state is set on every bind, so a recycled row never keeps the last app's
        // state. The listener is already attached, so a real change here also reaches
        // appCheckListener.
        if (AppVisibilityManager.getInstance().isVisible(appInfo.packageName))
            ((NotificationViewHolder)holder).checkBox.setChecked(true);
        else
            ((NotificationViewHolder)holder).checkBox.setChecked(false);

        return convertView;
    }
}
