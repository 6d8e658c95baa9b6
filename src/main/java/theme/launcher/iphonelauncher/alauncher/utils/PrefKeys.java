/*
 * Constant settings keys, plus the lookup of the server address. init must run before getUpdateUrl
 * or getUploadUrl, because both read the settings through the context it stores.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Context;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;

/**
 * The settings' keys.
 */
public class PrefKeys {
	public static final String TRANSITION_EFFECT = "transition_effect";
	public static final String TOUCH3D_HINT = "touch3d_hint";
	public static final String SMART_BOOST = "smart_boost";
	public static final String THEME = "theme";
	public static final String PAGE_APP_ROW = "page_app_row";
	public static final String PAGE_APP_COLUMN = "page_app_column";
	public static final String DOCK_APP_COLUMN = "dock_app_column";
	public static final String ICON_SIZE = "icon_size";
	public static final String TEXT_SIZE = "text_size";
	public static final String TEXT_COLOR = "text_color";
	public static final String AD_SETTING = "ad_setting";
	public static final String AD_CLICK_COUNT = "ad_click_count";
	/** The address of the update and report server. */
	public static final String SERVER_URL = "server_url";

	/**
	 * The Play Store's package name, kept here beside the keys; it is not itself a settings key.
	 */
	public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
	/** The label of the default icon style. */
	public static final String DEFAULT_THEME = "Default";

	/**
	 * Held in a static field for the whole process.
	 */
	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}

	private static String getServerUrl() {
		// A server_url setting overrides the address bundled in the app's string resources.
		return PreferenceStore.getString(context, SERVER_URL, context.getString(R.string.server_url));
	}

	public static String getUpdateUrl() {
		// The path is appended exactly as given, so a base B becomes B/update here and B/report
		// below.
		return getServerUrl() + "/update";
	}

	public static String getUploadUrl() {
		return getServerUrl() + "/report";
	}
}
