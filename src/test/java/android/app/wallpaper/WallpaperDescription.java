package android.app.wallpaper;

/**
 * Test helper: Robolectric's wallpaper shadow names this class from a later Android version than
 * the SDK 35 jar holds; without it the wallpaper manager cannot load.
 */
public final class WallpaperDescription {
}
