/*
 * Maps package names to localized category names kept in a static in-memory map. registerAll fills
 * the map from the KnownPackages arrays, resolving each category's string resource through the
 * application singleton, and lookups then build a fresh AppCategory for any registered package.
 * The map stays empty until initialize or registerAll has run, so until then every lookup returns
 * null. Registering the map again simply overwrites the same keys.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import android.content.Context;

import java.util.HashMap;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;

public class AppCategory {

    private static String databaseName = "appcat.db";
    private static String tableName = "t_app_category";
    /**
     * Package name to category string; a later put for the same package replaces the earlier one.
     */
    private static HashMap categoryMap = new HashMap();
    public String categoryName;
    public String packageName;
    public int found;

    public static AppCategory forPackage(String packageName) {
        return lookupPackage(packageName);
    }

    /**
     * Order matters when a package sits in more than one array: the last call wins, so a package
     * listed under both a tool array and a system array would end up as system.
     */
    public static void registerAll() {
        registerPackages(KnownPackages.TOOL_PACKAGES_1, R.string.cat_tool);
        registerPackages(KnownPackages.TOOL_PACKAGES_2, R.string.cat_tool);
        registerPackages(KnownPackages.TOOL_PACKAGES_3, R.string.cat_tool);
        registerPackages(KnownPackages.TOOL_PACKAGES_4, R.string.cat_tool);
        registerPackages(KnownPackages.READING_PACKAGES_1, R.string.cat_read);
        registerPackages(KnownPackages.READING_PACKAGES_2, R.string.cat_read);
        registerPackages(KnownPackages.READING_PACKAGES_3, R.string.cat_read);
        registerPackages(KnownPackages.READING_PACKAGES_4, R.string.cat_read);
        registerPackages(KnownPackages.MEDIA_PACKAGES_1, R.string.cat_media);
        registerPackages(KnownPackages.MEDIA_PACKAGES_2, R.string.cat_media);
        registerPackages(KnownPackages.MEDIA_PACKAGES_3, R.string.cat_media);
        registerPackages(KnownPackages.MEDIA_PACKAGES_4, R.string.cat_media);
        registerPackages(KnownPackages.SOCIAL_PACKAGES_1, R.string.cat_social);
        registerPackages(KnownPackages.SOCIAL_PACKAGES_2, R.string.cat_social);
        registerPackages(KnownPackages.SOCIAL_PACKAGES_3, R.string.cat_social);
        registerPackages(KnownPackages.SHOPPING_PACKAGES_1, R.string.cat_shopping);
        registerPackages(KnownPackages.SHOPPING_PACKAGES_2, R.string.cat_shopping);
        registerPackages(KnownPackages.SHOPPING_PACKAGES_3, R.string.cat_shopping);
        registerPackages(KnownPackages.TRAVEL_PACKAGES_1, R.string.cat_travel);
        registerPackages(KnownPackages.TRAVEL_PACKAGES_2, R.string.cat_travel);
        registerPackages(KnownPackages.TRAVEL_PACKAGES_3, R.string.cat_travel);
        registerPackages(KnownPackages.LIFESTYLE_PACKAGES_1, R.string.cat_lifestyle);
        registerPackages(KnownPackages.LIFESTYLE_PACKAGES_2, R.string.cat_lifestyle);
        registerPackages(KnownPackages.LIFESTYLE_PACKAGES_3, R.string.cat_lifestyle);
        registerPackages(KnownPackages.LIFESTYLE_PACKAGES_4, R.string.cat_lifestyle);
        registerPackages(KnownPackages.THEME_PACKAGES_1, R.string.cat_theme);
        registerPackages(KnownPackages.THEME_PACKAGES_2, R.string.cat_theme);
        registerPackages(KnownPackages.GAME_PACKAGES_1, R.string.cat_games);
        registerPackages(KnownPackages.GAME_PACKAGES_2, R.string.cat_games);
        registerPackages(KnownPackages.SYSTEM_PACKAGES_1, R.string.cat_system);
        registerPackages(KnownPackages.SYSTEM_PACKAGES_2, R.string.cat_system);
    }

    /**
     * The context argument is not used; resources come from LaucherApplication.getInstance, so the
     * application must already be created.
     */
    public static void initialize(Context context) {
        registerAll();
    }

    /**
     * An empty array registers nothing; a null array throws NullPointerException on
     * packages.length.
     */
    public static void registerPackages(String[] packages, int stringId) {
        // Resolved once per call, so every package in the array maps to the same String.
        String category = LaucherApplication.getInstance().getResources().getString(stringId);
        for (int i = 0; i < packages.length; ++i) {
            categoryMap.put(packages[i], category);
        }
    }

    /**
     * Unregistered packages give null rather than an object with found set to 0, so found is 1 on
     * every object returned.
     */
    public static AppCategory lookupPackage(String packageName) {
        String category = (String) categoryMap.get(packageName);
        if (category == null) {
            return null;
        } else {
            // A new object on every call, so callers may change its fields without affecting the
            // map.
            AppCategory appCategory = new AppCategory();
            appCategory.found = 1;
            appCategory.categoryName = category;
            appCategory.packageName = packageName;
            return appCategory;
        }
    }
}
