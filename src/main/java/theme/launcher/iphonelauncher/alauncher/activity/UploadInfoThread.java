package theme.launcher.iphonelauncher.alauncher.activity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import theme.launcher.iphonelauncher.alauncher.utils.DeviceInfo;
import theme.launcher.iphonelauncher.alauncher.utils.HttpUtils;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;

/**
 * Runs off the UI thread because it makes a blocking HTTP GET.
 */
class UploadInfoThread extends Thread
{
	final Launcher activity;
	
	UploadInfoThread(Launcher act)
	{
		super();
		activity = act;
	}
	
	@Override
	public void run()
	{
		String uploadpath = PrefKeys.getUploadUrl() + "?screen=" + DeviceInfo.getScreenResolution(activity.getApplicationContext()) + "&ram=" + DeviceInfo.getTotalMemoryMb() + "&default_home=" + DeviceInfo.getHomePackageName(activity);
		Log.e(activity.tag, "uploadInfo url=" + uploadpath);
		String result = HttpUtils.get(uploadpath);
		Log.e(activity.tag, "uploadInfo result=" + result);
		// A null result means there was no reply, and nothing is saved.
		if (result != null)
		{
			try
			{
				JSONObject json = new JSONObject(result);
				if (json.has("message"))
				{
					String msg = json.getString("message");
					// Only a message of exactly OK records the report date. Any other reply, a
					// missing message or bad JSON leaves it unset.
					if ("OK".equals(msg))
					{
						activity.saveReportDate();
					}
					
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
