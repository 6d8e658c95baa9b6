/*
 * Keeps one shared copy of the system wallpaper, drawn into a bitmap a quarter of the screen's
 * width and height. init reads the wallpaper drawable and draws it into a fresh ARGB_8888 bitmap,
 * or stores null when none can be read. update repeats init, and getWallpaperDrawable loads on
 * first use. The bitmap is read and written only through synchronized methods on the single
 * instance.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The system wallpaper as a small bitmap of the screen's shape, reloaded by update.
 */
public class WallpaperHelper {
	private static final WallpaperHelper instance = new WallpaperHelper();
	private static final float SCALE = 0.25f;
	private Bitmap wallpaper;

	public static WallpaperHelper getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		Drawable drawable = null;
		try {
			drawable = WallpaperManager.getInstance(context).getDrawable();
		} catch (Throwable e) {
			// An unreadable wallpaper counts as none.
			e.printStackTrace();
		}
		// Example: a 1080×1920 screen gives 270×480. Math.max keeps each side at least 1, since
		// createBitmap rejects a zero size.
		int width = Math.max(1, (int) (ScreenUtils.getScreenWidth() * SCALE));
		int height = Math.max(1, (int) (ScreenUtils.getScreenHeight() * SCALE));
		if (drawable == null) {
			wallpaper = null;
			return;
		}
		wallpaper = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The drawable is stretched over the whole bitmap.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(wallpaper));
	}

	public void update(Context context) {
		init(context);
	}

	public synchronized Bitmap getWallpaperBitmap() {
		return wallpaper;
	}

	public synchronized BitmapDrawable getWallpaperDrawable(Context context) {
		if (wallpaper == null) {
			init(context);
		}
		// Each call wraps the shared bitmap in a new BitmapDrawable, and null is still returned
		// when init found no wallpaper.
		return wallpaper == null ? null : new BitmapDrawable(context.getResources(), wallpaper);
	}

	public float getScale() {
		return SCALE;
	}
}
