/*
 * Test helper shared by the model and view tests. reset uses reflection to null a static field
 * named "instance" on five model classes, and install registers an app with Robolectric's shadow
 * package manager so that launcher and action queries find it. Tests call reset before install and
 * before starting the launcher.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: installs launchable apps on the Robolectric device and forgets the model's
 * singletons, which outlive one test's application.
 */
public class Device {

    /**
     * getDeclaredField throws if a listed class has no field named "instance". setAccessible lets
     * the field be written even if it is private, and set(null, ...) works only because the field
     * is static.
     */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{AppManager.class, BadgeManager.class, HiddenAppManager.class,
                AppVisibilityManager.class, ThemeSettings.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Installs an app with one launchable activity, pkg + ".Main", that also answers the extra
     * actions given.
     */
    public static ComponentName install(String pkg, String label, String... actions) {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // addActivityIfNotPresent returns the existing ActivityInfo for a component that is
        // already known. The label changes are therefore written back with addOrUpdateActivity.
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        // The label goes on both the activity and its application, so a lookup through either
        // returns it.
        activity.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        // The MAIN plus LAUNCHER filter is what puts the activity in the launcher's list of apps.
        IntentFilter launcher = new IntentFilter("android.intent.action.MAIN");
        launcher.addCategory("android.intent.category.LAUNCHER");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, launcher);
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            // Implicit intents resolved as default-only need CATEGORY_DEFAULT to match.
            filter.addCategory("android.intent.category.DEFAULT");
            if (action.equals("android.intent.action.SENDTO")) {
                // A SENDTO intent carries an smsto: URI, so without this scheme the filter would
                // not match it.
                filter.addDataScheme("smsto");
            }
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        return component;
    }
}
