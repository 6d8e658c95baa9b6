/*
 * Collects device and app facts: screen size, OS and app versions, network state, memory, locale,
 * default home app and a hashed device id. Most methods query Android services through the passed
 * Context; getWeekdayName uses the application instance's resources instead. getVersionName and
 * getVersionCode also store their result in the public static fields, which hold null and -1 until
 * those methods run. The first-start flag is read and written through PreferenceStore under one
 * shared key.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;

public class DeviceInfo {
	private static String firstStartKey = "first_start";
	private static int defaultVersionCode = -1;
	public static String versionName = null;
	/**
	 * Holds -1 (defaultVersionCode) until getVersionCode stores the real code.
	 */
	public static int versionCode = defaultVersionCode;
	public static Map cache = new HashMap();

	// 获取设备分辨率，格式：宽x高
	public static String getScreenResolution(Context context) {
		// Values come from the current display metrics, so width and height follow the
		// orientation, e.g. 1080x1920 in portrait.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		return new StringBuilder().append(width).append("x").append(height)
				.toString();
	}

	// android系统版本号
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getZeroValue() {
		return 0;
	}

	/**
	 * isFirstStart reads the same key and returns true until a value has been stored here.
	 */
	public static void setFirstStart(Context context, boolean flag) {
		PreferenceStore.put(context, firstStartKey, flag);
	}

	/**
	 * day uses java.util.Calendar's DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday;
	 * any other value yields an empty string.
	 */
	public static String getWeekdayName(int day) {
		String weekdayName = "";
		Context context = LaucherApplication.getInstance();
		Resources resources = context.getResources();
		switch (day) {
		case 1:
			weekdayName = resources.getString(R.string.sunday);
			break;
		case 2:
			weekdayName = resources.getString(R.string.monday);
			break;
		case 3:
			weekdayName = resources.getString(R.string.tuesday);
			break;
		case 4:
			weekdayName = resources.getString(R.string.wednesday);
			break;
		case 5:
			weekdayName = resources.getString(R.string.thursday);
			break;
		case 6:
			weekdayName = resources.getString(R.string.friday);
			break;
		case 7:
			weekdayName = resources.getString(R.string.saturday);
			break;
		}
		return weekdayName;
	}

	public static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		// Falls back to "0.0" when the package lookup fails; either way the result is also cached
		// in versionName.
		String name = "0.0";
		try {
			name = manager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		versionName = name;
		return versionName;
	}

	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		// Falls back to 1 when the lookup fails; UpdateChecker appends this value to its update
		// request.
		int code = 1;
		try {
			code = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		versionCode = code;
		return versionCode;
	}

	public static boolean isFirstStart(Context context) {
		return PreferenceStore.get(context, firstStartKey, true);
	}

	public static String getLocalIpAddress() {
		try {
			// Walks interfaces and their addresses in enumeration order and returns the first
			// non-loopback IPv4 address as text, or null when none is found or enumeration throws.
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nwi = en.nextElement();
				Enumeration<InetAddress> inet = nwi.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()) {
						if (InetAddressUtils
								.isIPv4Address(ip.getHostAddress())) {
							return ip.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException ex) {
			System.err.print("error");
		}
		return null;
	}

	// 判断WiFi网络是否连接
	public static boolean isNetworkConnected(Context context) {
		// Only the Wi-Fi network is checked; a mobile connection counts as not connected, and a
		// missing Wi-Fi NetworkInfo does too.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	public static String getAndroidId(Context context) {
		return Secure.getString(context.getContentResolver(),
				Secure.ANDROID_ID);
	}

	// 获取设备的内存大小
	public static long getTotalMemoryMb() {
		// Stays 0 when the file cannot be read, so the method then returns 0.
		long mem = 0L;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// Takes the second whitespace token of the first /proc/meminfo line, in kB, and scales
			// it to bytes: "MemTotal: 2048000 kB" gives 2097152000 bytes, which is 2000 after
			// dividing by 1048576.
			mem = Integer.parseInt(
					reader.readLine().split("\\s+")[1]) * 1024L;
			reader.close();
		} catch (IOException e) {
		}
		return mem / 1048576L;
	}

	// 获取硬件id
	public static String getDeviceId(Context context) {
		String androidId = getAndroidId(context);
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		// Joins ANDROID_ID and the Wi-Fi MAC text, then md5Hex turns that into 32 uppercase hex
		// characters.
		String id = new StringBuilder().append(androidId).append(macAddress)
				.toString();
		String md5Id = new String(md5Hex(id));
		return md5Id;
	}

	/**
	 * Digests the string's default-charset bytes with MD5 and writes two hex characters per byte,
	 * high nibble first, so the output is twice the digest length.
	 */
	public static final char[] md5Hex(String data) {
		char chs[] = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(data.getBytes());
			byte digest[] = messagedigest.digest();
			chs = new char[digest.length << 1];
			int i = 0;
			byte b = 0;
			while (i < chs.length) {
				// & 0xff turns the signed byte into 0..255, so 0xAB is read as 171 and not as -85.
				int byteNum = digest[b++] & 0xff;
				// Bytes below 16 get an explicit leading zero, so 0x0A becomes "0A"; 171 takes the
				// other branch, where 171>>4=10 gives 'A' and 171&0xf=11 gives 'B'.
				if (byteNum < 16) {
					chs[i++] = '0';
					chs[i++] = toHexChar(byteNum);
				} else {
					chs[i++] = toHexChar(byteNum >> 4);

					chs[i++] = toHexChar(byteNum & 0xf);
				}
			}
		} catch (Exception ex) {
			// do nothing
		}
		return chs;
	}

	private static final char toHexChar(int i) {
		if (i < 10) {
			// The digits come out uppercase.
			return (char) ('0' + i);
		} else {
			return (char) ('A' + (i - 10));
		}
	}

	public static String getLanguageCode(Context context) {
		String languageCode = Locale.getDefault().getLanguage();
		// Keeps only the part before the first underscore when the language string contains one.
		String[] ls = languageCode.split("_");
		if (ls.length > 1) {
			languageCode = ls[0];
		}
		return languageCode;
	}

	// 获取当前手机的默认launcher名称
	public static String getHomePackageName(Context context) {
		// Resolves the activity that handles the HOME intent and returns its package, or null when
		// the resolved info carries no activityInfo.
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		final ResolveInfo resolveInfo = context.getPackageManager()
				.resolveActivity(intent, 0);
		return resolveInfo.activityInfo == null ? null
				: resolveInfo.activityInfo.packageName;
	}
}
