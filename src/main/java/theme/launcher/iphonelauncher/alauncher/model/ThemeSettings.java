/*
 * Resolves pictures through the chosen icon theme. A drawable's entry name maps to a PNG in the
 * theme's folder, and the bundled resource is used when that file is missing. The chosen theme is
 * read from the settings on every lookup, so after apply stores a new key, later calls use it. The
 * remaining getters return fixed colours, modes and a radius for the default look, plus text sizes
 * derived from the current icon height.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

import theme.launcher.iphonelauncher.alauncher.activity.Launcher;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.utils.AppDirectories;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

/**
 * The icon theme in use and the default theme's colours and sizes. A theme is a folder in the
 * theme directory whose PNG files, named after drawables or packages, replace those pictures.
 */
public class ThemeSettings {
    private static ThemeSettings instance;
    /**
     * Holds the application context, so the single instance keeps no activity alive.
     */
    private final Context context = LaucherApplication.getInstance();

    public static synchronized ThemeSettings getInstance() {
        if (instance == null) {
            instance = new ThemeSettings();
        }
        return instance;
    }

    public ArrayList getThemes() {
        ArrayList<IconStyle> themes = new ArrayList<IconStyle>();
        // listFiles gives null when the directory is missing or unreadable, which yields an empty
        // list, and plain files inside it are skipped.
        File[] dirs = new File(AppDirectories.getThemeDir()).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    themes.add(new IconStyle(dir.getName(), dir.getName()));
                }
            }
        }
        return themes;
    }

    /**
     * Switches to the theme stored under key (null is the default) and rebuilds the home screen,
     * rewriting the stored icons.
     */
    public void apply(Context context, String key) {
        // The key is stored before the reset broadcast is sent, so the rebuild that the broadcast
        // triggers reads the new theme.
        PreferenceStore.put(context, PrefKeys.THEME, key);
        LaucherApplication.getInstance().setChanged(true);
        context.sendBroadcast(new Intent(Launcher.ACTION_RESET));
    }

    /**
     * The current theme's picture of that name, or null.
     */
    public Bitmap getThemeBitmap(String name) {
        String key = PreferenceStore.getString(context, PrefKeys.THEME, null);
        // With a theme key of classic and a name of ic_phone, the file is classic/ic_phone.png
        // inside the theme directory.
        File file = new File(AppDirectories.getThemeDir() + File.separator + key, name + ".png");
        // With no theme stored, the null key short-circuits, so the path built from it is never
        // read.
        return key != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public Bitmap getBitmap(int id) {
        // The resource's entry name, not its numeric id, names the theme file, so a theme
        // overrides a drawable by using the same name.
        Bitmap bitmap = getThemeBitmap(context.getResources().getResourceEntryName(id));
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), id);
    }

    public Bitmap loadBitmap(int id) {
        return getBitmap(id);
    }

    /**
     * The picture at icon size, as a cell's icon.
     */
    public Bitmap getDrawable(int id) {
        // Scales to the icon size read now, so a change in the icon size setting shows on the next
        // call.
        return Bitmap.createScaledBitmap(getBitmap(id), ScreenUtils.getIconWidth(), ScreenUtils.getIconHeight(), true);
    }

    public int getWeekdayTextSize() {
        // For a 144-pixel icon this gives 25, the date size 72 and the line spacing 7.
        return ScreenUtils.getIconHeight() * 18 / 100;
    }

    public int getDateTextSize() {
        return ScreenUtils.getIconHeight() / 2;
    }

    public int getLineSpacing() {
        return ScreenUtils.getIconHeight() / 20;
    }

    public String getWeekdayColor() {
        return "#FF3B30";
    }

    public String getDateColor() {
        return "#000000";
    }

    public String getHourHandColor() {
        return "#333333";
    }

    public String getMinuteHandColor() {
        return "#333333";
    }

    public String getSecondHandColor() {
        return "#FF3B30";
    }

    public int getTitleMode() {
        return 1;
    }

    public int getDividerStyle() {
        return 1;
    }

    public int getSeparatorMode() {
        return 1;
    }

    public String getSeparatorColor() {
        return "#D0D0D0";
    }

    public String getPrimaryBackgroundColor() {
        return "#F7F7F7";
    }

    public String getSecondaryBackgroundColor() {
        return "#E6E6E6";
    }

    public String getPrimaryTextColor() {
        return "#000000";
    }

    public String getSecondaryTextColor() {
        return "#333333";
    }

    public int getCornerRadius() {
        return 30;
    }
}
