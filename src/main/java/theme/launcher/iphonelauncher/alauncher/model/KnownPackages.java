package theme.launcher.iphonelauncher.alauncher.model;

/**
 * The package lists that AppCategory files under each category. None are known yet.
 */
public class KnownPackages {
    public static String[] TOOL_PACKAGES_1 = {};
    public static String[] TOOL_PACKAGES_2 = {};
    public static String[] TOOL_PACKAGES_3 = {};
    public static String[] TOOL_PACKAGES_4 = {};
    public static String[] READING_PACKAGES_1 = {};
    public static String[] READING_PACKAGES_2 = {};
    public static String[] READING_PACKAGES_3 = {};
    public static String[] READING_PACKAGES_4 = {};
    public static String[] MEDIA_PACKAGES_1 = {};
    public static String[] MEDIA_PACKAGES_2 = {};
    public static String[] MEDIA_PACKAGES_3 = {};
    public static String[] MEDIA_PACKAGES_4 = {};
    public static String[] SOCIAL_PACKAGES_1 = {};
    public static String[] SOCIAL_PACKAGES_2 = {};
    public static String[] SOCIAL_PACKAGES_3 = {};
    public static String[] SHOPPING_PACKAGES_1 = {};
    public static String[] SHOPPING_PACKAGES_2 = {};
    public static String[] SHOPPING_PACKAGES_3 = {};
    public static String[] TRAVEL_PACKAGES_1 = {};
    public static String[] TRAVEL_PACKAGES_2 = {};
    public static String[] TRAVEL_PACKAGES_3 = {};
    public static String[] LIFESTYLE_PACKAGES_1 = {};
    public static String[] LIFESTYLE_PACKAGES_2 = {};
    public static String[] LIFESTYLE_PACKAGES_3 = {};
    public static String[] LIFESTYLE_PACKAGES_4 = {};
    public static String[] THEME_PACKAGES_1 = {};
    public static String[] THEME_PACKAGES_2 = {};
    public static String[] GAME_PACKAGES_1 = {};
    public static String[] GAME_PACKAGES_2 = {};
    public static String[] SYSTEM_PACKAGES_1 = {};
    public static String[] SYSTEM_PACKAGES_2 = {};
}
