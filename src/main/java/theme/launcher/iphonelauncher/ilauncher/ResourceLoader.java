package theme.launcher.iphonelauncher.ilauncher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResourceLoader {

    /**
     * The drawable with the theme from API 21 on, without it before.
     */
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(id, theme);
        }
        return resources.getDrawable(id);
    }
}
