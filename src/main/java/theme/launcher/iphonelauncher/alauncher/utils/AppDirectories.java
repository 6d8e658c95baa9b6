/*
 * Builds the app's storage paths as strings from the external storage root and the package name,
 * and createAppDirs makes them on disk. The cache, img, temp and file folders sit under
 * <root>/Android/data/<package>, while the theme folder sits under <root>/<package>/.theme. Every
 * getter rebuilds its path on each call through the application instance, so that instance must
 * exist before any of them runs.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;

public class AppDirectories {
	public static String dataDirName = "Android/data";

	// 创建应用数据所需的文件夹
	public static void createAppDirs() {
		// mkdirs also creates missing parents, and the boolean results are ignored, so callers
		// learn nothing here about whether each folder now exists.
		new File(getAppDataPath()).mkdirs();
		new File(getCacheDir()).mkdirs();
		new File(getImgDir()).mkdirs();
		new File(getThemeDir()).mkdirs();
		new File(getTempDir()).mkdirs();
		new File(getFileDir()).mkdirs();
	}

	/*
	 * 应用在外部存储下的根目录(Android/data/package_name)
	 */
	public static String getAppDataPath() {
		Context context = LaucherApplication.getInstance();
		String packageName = context.getPackageName();
		String appDataPath = new StringBuilder().append(getExternalRoot())
				.append(File.separator).append(AppDirectories.dataDirName)
				.append(File.separator).append(packageName).toString();
		return appDataPath;
	}

	/*
	 * 应用外部存储的根目录(sdcard/package_name)
	 */
	public static String getPackageDir() {
		Context context = LaucherApplication.getInstance();
		String packageName = context.getPackageName();
		String packageDir = new StringBuilder().append(getExternalRoot())
				.append(File.separator).append(packageName).toString();
		return packageDir;
	}

	public static String getImgDir() {
		return new StringBuilder().append(getAppDataPath())
				.append(File.separator).append("img").toString();
	}

	public static String getCacheDir() {
		return new StringBuilder().append(getAppDataPath())
				.append(File.separator).append("cache").toString();
	}

	/**
	 * Unlike the other subfolders, this one hangs off getPackageDir rather than the Android/data
	 * tree.
	 */
	public static String getThemeDir() {
		return new StringBuilder().append(getPackageDir()).append(File.separator)
				.append(".theme").toString();
	}

	public static String getTempDir() {
		return new StringBuilder().append(getAppDataPath())
				.append(File.separator).append("temp").toString();
	}

	public static String getFileDir() {
		return new StringBuilder().append(getAppDataPath())
				.append(File.separator).append("file").toString();
	}

	// 获取外部存储的根目录
	private static String getExternalRoot() {
		// When external storage is not mounted the root is empty, so every built path then starts
		// with the bare separator, e.g. /Android/data/<package>/cache.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return "";
	}
}
