/*
 * Receives the outcome of an update check and posts a toast through the activity's handler.
 * RESULT_LATEST shows the latest-version message through UpdateToastRunnable; any other result
 * shows update_check_failed.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.widget.Toast;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.utils.UpdateCallback;
import theme.launcher.iphonelauncher.alauncher.utils.UpdateChecker;

class UpdateCheckListener implements UpdateCallback {
    final PreferenceActivity activity;

    UpdateCheckListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        // Every result other than RESULT_LATEST is treated as a failure. Toasts are posted to the
        // handler rather than shown directly inside the callback.
        if (result == UpdateChecker.RESULT_LATEST)
            this.activity.handler.post(new UpdateToastRunnable(this));
        else
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.update_check_failed, Toast.LENGTH_SHORT).show();
                }
            });
    }
}
