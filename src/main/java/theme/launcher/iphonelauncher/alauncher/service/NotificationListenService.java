/*
 * Forwards the system's notification callbacks to this app as broadcasts. A post or a removal
 * carries the notifying package and a count, and a connect sends a refresh request with no extras.
 */
package theme.launcher.iphonelauncher.alauncher.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Passes each posted and removed notification on to the launcher as a broadcast, and asks for a
 * badge refresh once connected.
 */
public class NotificationListenService extends NotificationListenerService {
    public static final String ACTION_NOTIFICATION_POSTED = "theme.launcher.iphonelauncher.NOTIFICATION_POSTED";
    public static final String ACTION_NOTIFICATION_REMOVED = "theme.launcher.iphonelauncher.NOTIFICATION_REMOVED";
    public static final String ACTION_NOTIFICATION_REFRESH = "theme.launcher.iphonelauncher.NOTIFICATION_REFRESH";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_PACKAGE = "package";

    private void send(String action, StatusBarNotification notification) {
        // setPackage limits delivery to receivers in this app, so other apps do not receive the
        // notification data.
        Intent intent = new Intent(action).setPackage(getPackageName());
        if (notification != null) {
            intent.putExtra(EXTRA_PACKAGE, notification.getPackageName());
            // The notification's number field is 0 when it is unset; the floor of 1 makes each
            // notification count at least once, so a number of 0 or less sends 1 and 5 sends 5.
            intent.putExtra(EXTRA_COUNT, Math.max(1, notification.getNotification().number));
        }
        sendBroadcast(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        send(ACTION_NOTIFICATION_POSTED, notification);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        send(ACTION_NOTIFICATION_REMOVED, notification);
    }

    @Override
    public void onListenerConnected() {
        send(ACTION_NOTIFICATION_REFRESH, null);
    }
}
