/*
 * Forwards every pause and resume of a subclassing activity to AnalyticsHelper, each right after
 * the framework's own lifecycle call.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.app.Activity;

import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class BaseActivity extends Activity{
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
}
