/*
 * Fixed lists of full package names, grouped by kind: tools, reading, media, social, shopping,
 * travel, lifestyle, themes, games and system. Each kind is split over numbered arrays of two to
 * four names. The arrays are public and static but not final, so any code can reassign or change
 * them at run time.
 */
package theme.launcher.iphonelauncher.alauncher.model;

/**
 * The package lists that AppCategory files under each category: widely known apps of each kind.
 */
public class KnownPackages {
    /**
     * The tools kind spans four arrays and mixes stock Android, Google and third-party browsers,
     * mail, clock, calendar and storage apps.
     */
    public static String[] TOOL_PACKAGES_1 = {"com.android.calculator2", "com.android.chrome", "com.android.browser"};
    public static String[] TOOL_PACKAGES_2 = {"com.android.deskclock", "com.android.calendar", "com.android.email"};
    public static String[] TOOL_PACKAGES_3 = {"com.google.android.calculator", "com.google.android.keep", "com.google.android.gm"};
    public static String[] TOOL_PACKAGES_4 = {"org.mozilla.firefox", "com.microsoft.office.outlook", "com.dropbox.android"};
    /**
     * Reading covers e-books, news and magazine readers, and learning and reference apps, across
     * four arrays.
     */
    public static String[] READING_PACKAGES_1 = {"com.amazon.kindle", "com.google.android.apps.books"};
    public static String[] READING_PACKAGES_2 = {"flipboard.app", "com.google.android.apps.magazines"};
    public static String[] READING_PACKAGES_3 = {"com.medium.reader", "com.nytimes.android"};
    public static String[] READING_PACKAGES_4 = {"com.duolingo", "org.wikipedia"};
    public static String[] MEDIA_PACKAGES_1 = {"com.google.android.youtube", "com.netflix.mediaclient"};
    public static String[] MEDIA_PACKAGES_2 = {"com.spotify.music", "com.soundcloud.android"};
    /**
     * Media lists the stock music, gallery and camera packages as well as streaming and photo
     * apps.
     */
    public static String[] MEDIA_PACKAGES_3 = {"com.android.music", "com.android.gallery3d", "com.android.camera2"};
    public static String[] MEDIA_PACKAGES_4 = {"org.videolan.vlc", "com.google.android.apps.photos"};
    /**
     * Social has three arrays of networks and messengers.
     */
    public static String[] SOCIAL_PACKAGES_1 = {"com.facebook.katana", "com.instagram.android"};
    public static String[] SOCIAL_PACKAGES_2 = {"com.twitter.android", "com.whatsapp", "org.telegram.messenger"};
    public static String[] SOCIAL_PACKAGES_3 = {"com.skype.raider", "com.snapchat.android", "com.linkedin.android"};
    public static String[] SHOPPING_PACKAGES_1 = {"com.amazon.mShop.android.shopping", "com.ebay.mobile"};
    public static String[] SHOPPING_PACKAGES_2 = {"com.alibaba.aliexpresshd", "com.etsy.android"};
    public static String[] SHOPPING_PACKAGES_3 = {"com.walmart.android", "com.ikea.kompis"};
    /**
     * Travel holds maps and navigation, lodging and ride apps.
     */
    public static String[] TRAVEL_PACKAGES_1 = {"com.google.android.apps.maps", "com.waze"};
    public static String[] TRAVEL_PACKAGES_2 = {"com.booking", "com.airbnb.android"};
    public static String[] TRAVEL_PACKAGES_3 = {"com.ubercab", "com.tripadvisor.tripadvisor"};
    /**
     * Lifestyle spans four arrays: local reviews, fitness, dating, payments and a coffee chain's
     * app.
     */
    public static String[] LIFESTYLE_PACKAGES_1 = {"com.pinterest", "com.yelp.android"};
    public static String[] LIFESTYLE_PACKAGES_2 = {"com.myfitnesspal.android", "com.strava"};
    public static String[] LIFESTYLE_PACKAGES_3 = {"com.google.android.apps.fitness", "com.tinder"};
    public static String[] LIFESTYLE_PACKAGES_4 = {"com.paypal.android.p2pmobile", "com.starbucks.mobilecard"};
    /**
     * Themes holds other launchers and wallpaper apps.
     */
    public static String[] THEME_PACKAGES_1 = {"com.teslacoilsw.launcher", "com.microsoft.launcher"};
    public static String[] THEME_PACKAGES_2 = {"com.google.android.apps.wallpaper", "com.zedge.android"};
    public static String[] GAME_PACKAGES_1 = {"com.king.candycrushsaga", "com.supercell.clashofclans"};
    public static String[] GAME_PACKAGES_2 = {"com.mojang.minecraftpe", "com.rovio.angrybirds"};
    /**
     * The system lists name core packages such as settings, the Play Store and the system UI, and
     * the second adds contacts, dialer, messaging and documents.
     */
    public static String[] SYSTEM_PACKAGES_1 = {"com.android.settings", "com.android.vending", "com.android.systemui"};
    public static String[] SYSTEM_PACKAGES_2 = {"com.android.contacts", "com.android.dialer", "com.android.mms", "com.android.documentsui"};
}
