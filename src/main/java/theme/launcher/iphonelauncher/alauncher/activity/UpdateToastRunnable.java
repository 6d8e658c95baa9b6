/*
 * Shows the setting_latest_version toast, reaching the activity through the owning
 * UpdateCheckListener.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.widget.Toast;

import theme.launcher.iphonelauncher.R;

class UpdateToastRunnable implements Runnable {
    final UpdateCheckListener owner;

    UpdateToastRunnable(UpdateCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String str = this.owner.activity.getString(R.string.setting_latest_version);
        Toast.makeText(this.owner.activity, str, 2000).show();
    }
}
