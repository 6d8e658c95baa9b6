package theme.launcher.iphonelauncher.alauncher.model;

/**
 * A package's new notification count, as the Launcher's handler receives it.
 */
public class NotificationInfo {
    public String packageName;
    public int count;

    public NotificationInfo(String packageName, int count) {
        this.packageName = packageName;
        this.count = count;
    }
}
