/*
 * Polls once a second on the main thread whether this package is now the default home app. On the
 * first yes, or after sixty checks, it hides the guide overlay and stops itself. Each start
 * command resets the count and drops any pending poll before posting a new one, so repeated starts
 * keep a single polling chain.
 */
package theme.launcher.iphonelauncher.alauncher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import theme.launcher.iphonelauncher.alauncher.utils.DeviceInfo;
import theme.launcher.iphonelauncher.alauncher.view.GuidingOverlay;

/**
 * Ends the default-home guide: it hides the overlay once this app is the default home, or after
 * a minute.
 */
public class GuidingService extends Service implements Runnable {
    private static final long CHECK_INTERVAL = 1000;
    private static final int MAX_CHECKS = 60;
    private final Handler handler = new Handler();
    private int checks;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checks = 0;
        handler.removeCallbacks(this);
        handler.post(this);
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        // The count grows only while this app is not the home app, so the 61st failing check,
        // about a minute in, ends the guide.
        if (getPackageName().equals(DeviceInfo.getHomePackageName(this)) || ++checks > MAX_CHECKS) {
            GuidingOverlay.hide();
            stopSelf();
        } else {
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
