package theme.launcher.iphonelauncher.alauncher.model;

import android.os.Handler;

import java.util.HashMap;

/**
 * Notification counts per package. Each change is posted to the Launcher's handler as message 2
 * with a NotificationInfo.
 */
public class BadgeManager {
    public static final int MSG_NOTIFICATION_UPDATE = 2;
    private static BadgeManager instance;
    private final HashMap<String, Integer> counts = new HashMap<String, Integer>();
    private Handler handler;

    public static synchronized BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void addNotification(int count, String packageName) {
        update(packageName, getCount(packageName) + count);
    }

    public synchronized void removeNotification(int count, String packageName) {
        update(packageName, Math.max(0, getCount(packageName) - count));
    }

    public synchronized void clear(String packageName) {
        counts.remove(packageName);
    }

    public synchronized int getCount(String packageName) {
        Integer count = counts.get(packageName);
        return count == null ? 0 : count;
    }

    public int getBadgeCount(String packageName) {
        return getCount(packageName);
    }

    private void update(String packageName, int count) {
        counts.put(packageName, count);
        if (handler != null) {
            handler.obtainMessage(MSG_NOTIFICATION_UPDATE, new NotificationInfo(packageName, count)).sendToTarget();
        }
    }
}
