/*
 * Turns a checked-change on a row's switch into enabling or disabling that row's package in the
 * shared AppVisibilityManager, finding the row through the NotificationViewHolder stored as the
 * button's tag.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.widget.CompoundButton;

import theme.launcher.iphonelauncher.alauncher.model.AppVisibilityManager;

class AppToggleListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingActivity activity;

    AppToggleListener(NotificationSettingActivity parent) {
        activity = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NotificationViewHolder holder = (NotificationViewHolder) buttonView.getTag();
        // A button with no holder tag is ignored, so each switch must be tagged with its holder
        // before it can fire this listener.
        if (holder != null) {
            if (isChecked) {
                AppVisibilityManager.getInstance().enablePackage(holder.appInfo.packageName);
            } else {
                AppVisibilityManager.getInstance().disablePackage(holder.appInfo.packageName);
            }
        }
    }
}
