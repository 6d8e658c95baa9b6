package theme.launcher.iphonelauncher.alauncher.activity;

import android.widget.CompoundButton;

/**
 * Reacts to the notification toggle only while the activity's handleSwitchChange flag is set.
 * Otherwise the change is ignored.
 */
class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingActivity activity;

    NotificationToggleListener(NotificationSettingActivity parent) {
        activity = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.handleSwitchChange) {
            activity.openNotificationSettings();
            // The delay gives the opened settings screen time to appear before the prompt is shown
            // over it.
            if (isChecked) {
                // prompt to open the setting, only when button is checked.
                activity.handler.postDelayed(new NotificationPromptRunnable(this), 1500);
            }
        }
    }
}
