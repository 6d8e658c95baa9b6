/*
 * Wraps platform calls that need a minimum API level, checking Build.VERSION.SDK_INT first and
 * doing nothing or returning a neutral value on older devices. isJellyBeanOrLater is the shared
 * gate for the drawable and list helpers.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.AbsListView;

public class CompatUtils {

    /**
     * Returns null both below Jelly Bean and when the id has no drawable, because
     * NotFoundException is swallowed, so callers must handle null.
     */
    public static Drawable getDrawableForDensity(Resources resources, int id, int density)
    {
        Drawable drawable = null;
        if (isJellyBeanOrLater()) {
            try {
                drawable = resources.getDrawableForDensity(id, density);
            } catch (Resources.NotFoundException e) {
                
            }
        }
        return drawable;
    }

    /**
     * result needs room for two ints: index 0 gets the launcher large-icon density and index 1 the
     * icon size in pixels; both are 0 before Honeycomb.
     */
    public static void getLauncherIconSizes(ActivityManager manager, int[] result)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            result[0] = manager.getLauncherLargeIconDensity();
            result[1] = manager.getLauncherLargeIconSize();
        }
        else
        {
            result[0] = 0;
            result[1] = 0;
        }
    }

    public static void setSingleChoice(AbsListView listView)
    {
        if (isJellyBeanOrLater() && listView != null)
        {
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }
    }

    /**
     * listView must be non-null here, as this method has no null check, unlike setSingleChoice.
     */
    public static void setItemCheckedCompat(AbsListView listView, int position)
    {
        if (isJellyBeanOrLater())
        {
            listView.setItemChecked(position, true);
        }
    }

    
    public static boolean isJellyBeanOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
