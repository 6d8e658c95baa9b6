package theme.launcher.iphonelauncher.alauncher.model;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;

/**
 * Which packages show notification badges: all of them until switched off.
 */
public class AppVisibilityManager {
    private static final String KEY_DISABLED = "badge_disabled_packages";
    private static AppVisibilityManager instance;
    private final Context context = LaucherApplication.getInstance();

    public static synchronized AppVisibilityManager getInstance() {
        if (instance == null) {
            instance = new AppVisibilityManager();
        }
        return instance;
    }

    private Set<String> disabled() {
        return new HashSet<String>(PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(KEY_DISABLED, new HashSet<String>()));
    }

    private void store(Set<String> packages) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(KEY_DISABLED, packages).apply();
    }

    public boolean isVisible(String packageName) {
        return !disabled().contains(packageName);
    }

    public void enablePackage(String packageName) {
        Set<String> packages = disabled();
        packages.remove(packageName);
        store(packages);
    }

    public void disablePackage(String packageName) {
        Set<String> packages = disabled();
        packages.add(packageName);
        store(packages);
    }
}
