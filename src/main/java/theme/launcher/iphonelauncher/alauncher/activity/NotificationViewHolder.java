/*
 * Holds one notification row's views and the app it currently shows. The adapter tags it on both
 * the row and its checkbox, and rebinds appInfo on reuse.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.view.SafeImageView;

class NotificationViewHolder {
    public ItemInfo appInfo;
    public CheckBox checkBox;
    public SafeImageView iconView;
    final NotificationSettingActivity activity;
    public TextView titleView;

    NotificationViewHolder(NotificationSettingActivity activity) {
        this.activity = activity;
    }
}
