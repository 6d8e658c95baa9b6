/*
 * Derives every on-screen size from the display that init captures and from the size, row and
 * column settings. init must run first, since it stores the context and the width-based scale that
 * every getter reads. Pixel sizes are written as values for a 1080-pixel-wide screen and
 * multiplied by that scale. Icon and text sizes also take a factor from the chosen size step, and
 * many other sizes follow from the icon width.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;

/**
 * The home screen's geometry, from the display and the size, row and column settings. Sizes are
 * scaled from a 1080-pixel-wide screen; the settings are read live, so a reset applies them.
 */
public class ScreenUtils {
	// The settings store these values as indexes into their label lists.
	public static final int SIZE_XXS = 0;
	public static final int SIZE_XS = 1;
	public static final int SIZE_S = 2;
	public static final int SIZE_M = 3;
	public static final int SIZE_L = 4;
	public static final int SIZE_XL = 5;
	public static final int SIZE_XXL = 6;
	/**
	 * Factors indexed by size step: index 3, the medium step, keeps the base size, and each step
	 * away adds or removes a tenth.
	 */
	private static final float[] SIZE_FACTORS = {0.7f, 0.8f, 0.9f, 1f, 1.1f, 1.2f, 1.3f};

	public static final int DEFAULT_PAGE_APP_ROW = 5;
	public static final int DEFAULT_PAGE_APP_COLUMN = 4;
	public static final int DEFAULT_DOCK_APP_COLUMN = 4;

	private static Context context;
	private static int screenWidth;
	private static int screenHeight;
	private static float scale;

	public static void init(Context ctx) {
		context = ctx;
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Only the width sets the scale, so on a 720-pixel-wide screen it is about 0.667 and a
		// 144-pixel base becomes 96.
		scale = screenWidth / 1080f;
	}

	private static int scaled(float px) {
		// Truncates toward zero, so fractions of a pixel are dropped.
		return (int) (px * scale);
	}

	private static float sizeFactor(String key) {
		int size = PreferenceStore.getInt(context, key, SIZE_M);
		// Out-of-range stored steps are clamped to the end steps, so 9 acts as 6 and -1 as 0, and
		// the index stays inside the array.
		return SIZE_FACTORS[Math.max(SIZE_XXS, Math.min(SIZE_XXL, size))];
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getStatusBarHeight() {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Falls back to 0 when the platform has no status_bar_height dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getTouchSlop() {
		return ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static int getPageRows() {
		return PreferenceStore.getInt(context, PrefKeys.PAGE_APP_ROW, DEFAULT_PAGE_APP_ROW);
	}

	public static int getPageColumns() {
		return PreferenceStore.getInt(context, PrefKeys.PAGE_APP_COLUMN, DEFAULT_PAGE_APP_COLUMN);
	}

	public static int getBottomBarColumns() {
		return PreferenceStore.getInt(context, PrefKeys.DOCK_APP_COLUMN, DEFAULT_DOCK_APP_COLUMN);
	}

	public static int getIconWidth() {
		// Scales first, then applies the factor, truncating both times: on a 1080-wide screen with
		// the large step, 144 times 1.1 gives 158.
		return (int) (scaled(144) * sizeFactor(PrefKeys.ICON_SIZE));
	}

	public static int getIconHeight() {
		return getIconWidth();
	}

	public static int getIconMaskWidth() {
		return getIconWidth();
	}

	public static int getIconMaskHeight() {
		return getIconHeight();
	}

	public static int getIconTextSize() {
		return (int) (scaled(36) * sizeFactor(PrefKeys.TEXT_SIZE));
	}

	/**
	 * The side of the delete and badge glyphs.
	 */
	public static int getBadgeSize() {
		// At 1080 wide with medium icons this is 43, the badge text is 25 and the corner radius
		// 31.
		return getIconWidth() * 3 / 10;
	}

	public static int getBadgeTextSize() {
		return getBadgeSize() * 6 / 10;
	}

	public static int getCornerRadius() {
		return getIconWidth() * 22 / 100;
	}

	public static int getIconCornerRadius() {
		return getCornerRadius();
	}

	public static int getBoostTextSize() {
		return getIconWidth() / 5;
	}

	public static int getBottomBarHeight() {
		// Room for the icon, two lines of label and a 30-pixel margin: at 1080 wide with medium
		// sizes, 144 + 72 + 30 = 246.
		return getIconHeight() + getIconTextSize() * 2 + scaled(30);
	}

	public static int getPageContainerHeight() {
		// What is left after the status bar, the dock and a 60-pixel margin; the page and cell
		// heights below follow from it.
		return screenHeight - getStatusBarHeight() - getBottomBarHeight() - scaled(60);
	}

	public static int getPageWidth() {
		return screenWidth;
	}

	public static int getPageHeight() {
		return getPageContainerHeight();
	}

	public static int getCellWidth() {
		// Integer division leaves any remainder unused: 1000 pixels over 3 columns gives 333 each,
		// with one pixel to spare.
		return getPageWidth() / getPageColumns();
	}

	public static int getCellHeight() {
		return getPageHeight() / getPageRows();
	}

	public static int getFolderWidth() {
		return scaled(900);
	}

	public static int getFolderHeight() {
		// Scales by height, unlike most sizes here: 1200 on a 1920-pixel-tall screen.
		return screenHeight * 1200 / 1920;
	}

	public static int getFolderTitleWidth() {
		return getFolderWidth();
	}

	public static int getFolderTitleHeight() {
		return scaled(120);
	}

	public static int getFolderPadding() {
		return scaled(30);
	}

	public static int getFolderPaddingBottom() {
		return scaled(30);
	}

	public static int getFolderPagePadding() {
		return scaled(20);
	}

	public static int getFolderIconWidth() {
		return getIconWidth();
	}

	public static int getFolderIconHeight() {
		return getIconHeight();
	}

	public static int getFolderCornerRadius() {
		return scaled(40);
	}

	public static int getPopupWidth() {
		return screenWidth * 6 / 10;
	}

	public static int getPopupOffset() {
		return scaled(40);
	}

	public static int getPopupBottomOffset() {
		return scaled(20);
	}

	public static int getRowHeight() {
		return scaled(120);
	}

	public static int getFirstGuideWidth() {
		return screenWidth * 6 / 10;
	}

	public static int getSecondGuideWidth() {
		return screenWidth * 6 / 10;
	}

	public static int getWallpaperWidth() {
		return screenWidth;
	}

	public static int getWallpaperHeight() {
		return screenHeight;
	}
}
