/*
 * On every broadcast it receives, rereads the missed call count from the launcher and passes it to
 * the workspace through setPhoneCallCount; the intent itself is never read.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallCountReceiver extends BroadcastReceiver {

    final Launcher launcher;

    CallCountReceiver(Launcher parent) {
        launcher = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int count = launcher.getMissedCallCount();
        launcher.workspace.setPhoneCallCount(count);
    }
}
