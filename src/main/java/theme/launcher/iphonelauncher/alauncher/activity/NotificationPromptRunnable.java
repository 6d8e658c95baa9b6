/*
 * Shows a long toast on the notification settings activity, made by putting the app's name into
 * the open_notification_prompt format string; NotificationToggleListener posts it with a delay
 * after the switch is turned on.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.widget.Toast;

import theme.launcher.iphonelauncher.R;

class NotificationPromptRunnable implements Runnable {

    final NotificationToggleListener toggleListener;

    NotificationPromptRunnable(NotificationToggleListener parent) {
        toggleListener = parent;
    }

    @Override
    public void run() {
        String appName = toggleListener.activity.getResources().getString(R.string.app_name);
        // String.format fills the format's placeholder with appName, so the prompt resource must
        // contain a matching specifier.
        String msg = String.format(toggleListener.activity.getResources().getString(R.string.open_notification_prompt), appName);
        Toast.makeText(toggleListener.activity, msg, Toast.LENGTH_LONG).show();
    }
}
