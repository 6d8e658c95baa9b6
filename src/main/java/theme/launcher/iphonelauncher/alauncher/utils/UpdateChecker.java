/*
 * Checks a server for a newer app version and offers the download. checkUpdate stores the listener
 * and starts an UpdateCheckThread, which calls requestUpdateInfo off the caller's thread. That
 * method fetches and parses the reply, then either reports a result code to the listener or saves
 * the upgrade text and APK URL and posts ShowUpgradeDialogTask to the Handler. The dialog's
 * confirm button calls openDownloadPage, which reads the saved apkUrl, so it only works after a
 * successful parse. getInstance hands out one shared instance.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;

public class UpdateChecker {
	public static int RESULT_LATEST = 1;// 已经是最新版本
	public static int RESULT_NETWORK_ERROR = 2;// 网络错误
	public static int RESULT_DATA_ERROR = 3;// 数据错误
	private static String updateTimeKey = "check_update_time";// 检测升级的时间
	private static UpdateChecker instance;
	private String upgradeInfo;
	private String apkUrl;
	/**
	 * Created along with the instance, so it posts to the looper of the thread that first called
	 * getInstance, and that thread must have a Looper.
	 */
	private Handler handler = new Handler();
	private String versionName;
	/**
	 * Shared by every check: each checkUpdate call overwrites it, and it is invoked on the worker
	 * thread, not on the UI thread.
	 */
	UpdateCallback listener;

	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	final void requestUpdateInfo(Context context) {
		String updateUrl = PrefKeys.getUpdateUrl();
		// The request is the configured update URL plus ?version_code=<current code>, e.g.
		// ...?version_code=12.
		String newUrl = new StringBuilder().append(updateUrl)
				.append("?version_code=").append(DeviceInfo.getVersionCode(context)).toString();

		String result = HttpUtils.get(newUrl);

		// A null reply from HttpUtils.get is reported as a network error.
		if (result == null) {
			if (listener != null)
				listener.onResult(RESULT_NETWORK_ERROR);
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject == null) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}

			if (!jsonObject.has("data")) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}

			// data is read as a string and then parsed again, so the reply must look like {"data":
			// {...}}, where data is either nested JSON or a JSON string.
			String data = jsonObject.getString("data");
			if (data == null) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}

			JSONObject dataObject = new JSONObject(data);
			if (dataObject == null) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}

			if (!dataObject.has("is_latest")) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}

			// When is_latest is true, the remaining keys are not needed.
			if (dataObject.getBoolean("is_latest")) {
				if (listener != null)
					listener.onResult(RESULT_LATEST);
				return;
			}

			// version_name, apk and upgrade_info must all be present, and any missing key ends the
			// check with RESULT_DATA_ERROR.
			if (!dataObject.has("version_name")) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}
			versionName = dataObject.getString("version_name");

			if (!dataObject.has("apk")) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}
			apkUrl = dataObject.getString("apk");

			if (!dataObject.has("upgrade_info")) {
				if (listener != null)
					listener.onResult(RESULT_DATA_ERROR);
				return;
			}
			upgradeInfo = dataObject.getString("upgrade_info");
			// On success the listener gets no callback; the dialog is posted to the Handler's
			// thread instead of being built on this worker thread.
			handler.post(new ShowUpgradeDialogTask(this, context));
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null)
				listener.onResult(RESULT_DATA_ERROR);
			return;
		}
	}

	final void showUpgradeDialog(Context context) {
		// The context must be able to show a window, such as an Activity that is not finishing.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.upgrade_prompt);
		dialog.setMessage(upgradeInfo);
		dialog.setPositiveButton(R.string.upgrade_confirm,
				new UpgradeConfirmListener(this, context));

		dialog.setNegativeButton(R.string.upgrade_cancel,
				new UpgradeCancelListener(this));
		dialog.show();
	}

	final void openDownloadPage(Context context) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(apkUrl));
		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
	}

	// 每天执行一次检查升级,如果有新版则立即通知
	public void checkUpdateOncePerDay(Context context) {
		String date = getTodayDate();
		String savedDate = PreferenceStore.getString(context, updateTimeKey, "");
		if (date.equals(savedDate))
			return;
		// Passing null clears any listener left by an earlier checkUpdate. The date is saved right
		// after the thread starts, before the result is known, so a failed check is not retried
		// until the date changes.
		checkUpdate(context, null);
		PreferenceStore.put(context, updateTimeKey, date);
	}

	public void checkUpdate(Context context, UpdateCallback listener) {
		this.listener = listener;
		UpdateCheckThread updateCheckThread = new UpdateCheckThread(this,
				context);
		updateCheckThread.start();
	}

	public String getTodayDate() {
		// Formats in the device's default time zone, so "today" changes at local midnight.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		long timeStamp = System.currentTimeMillis();
		Date date = new Date(timeStamp);
		return dateFormatter.format(date);
	}
}
