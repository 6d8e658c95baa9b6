package theme.launcher.iphonelauncher.alauncher.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.model.BadgeManager;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.service.NotificationListenService;
import theme.launcher.iphonelauncher.alauncher.utils.DeviceInfo;
import theme.launcher.iphonelauncher.alauncher.utils.UpdateChecker;
import theme.launcher.iphonelauncher.alauncher.view.WorkSpace;

/**
 * The home screen. It loads the items off the UI thread, binds them into the WorkSpace, then
 * registers for package, message, call, notification and reset events.
 */
public class Launcher extends BaseActivity {
    /** Layout or hidden-app settings changed: rebuild the home screen. */
    public static final String ACTION_RESET = "theme.launcher.iphonelauncher.action.RESET";
    private static final String REPORT_DATE_KEY = "report_date";

    WorkSpace workspace;
    Handler handler = new LauncherHandler(this);
    String tag = Launcher.class.getSimpleName();
    View bootView;
    boolean isBooted;
    final Object lock = new Object();
    ArrayList<Object> items;

    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
    private ContentObserver smsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        workspace = (WorkSpace) findViewById(R.id.workspace);
        bootView = findViewById(R.id.boot_view);
        BadgeManager.getInstance().setHandler(handler);
        new IconLoaderThread(this).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        workspace.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        workspace.onPause();
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        receivers.clear();
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        handler.removeCallbacksAndMessages(null);
        workspace.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        workspace.onBackPressed();
    }

    void bindItems() {
        synchronized (lock) {
            workspace.addItems(items);
        }
        handler.post(new LauncherInitRunnable(this));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        receivers.add(receiver);
    }

    void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        register(new PackageChangeReceiver(this), filter);
    }

    void registerSmsObserver() {
        smsObserver = new MessageCountObserver(this, handler);
        getContentResolver().registerContentObserver(Uri.parse("content://mms-sms/"), true, smsObserver);
    }

    void registerCallReceiver() {
        register(new CallCountReceiver(this), new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter(NotificationListenService.ACTION_NOTIFICATION_POSTED);
        filter.addAction(NotificationListenService.ACTION_NOTIFICATION_REMOVED);
        filter.addAction(NotificationListenService.ACTION_NOTIFICATION_REFRESH);
        register(new NotificationReceiver(this), filter);
    }

    void registerResetReceiver() {
        register(new LauncherActionReceiver(this), new IntentFilter(ACTION_RESET));
    }

    /**
     * The last start-up step: the first badge counts, and the update check and the device report
     * once a day.
     */
    void onReady() {
        workspace.setMessageCount(getUnreadSmsCount() + getUnreadMmsCount());
        workspace.setPhoneCallCount(getMissedCallCount());
        LaucherApplication.getInstance().setChanged(false);
        UpdateChecker.getInstance().checkUpdateOncePerDay(this);
        String today = UpdateChecker.getInstance().getTodayDate();
        if (!today.equals(PreferenceStore.getString(this, REPORT_DATE_KEY, ""))) {
            new UploadInfoThread(this).start();
        }
    }

    void saveReportDate() {
        PreferenceStore.put(this, REPORT_DATE_KEY, UpdateChecker.getInstance().getTodayDate());
    }

    /**
     * True when the system's home chooser exists and another app is the default home.
     */
    boolean isResolverAvailable() {
        return PreferenceActivity.hasHomeResolver(this) && !getPackageName().equals(DeviceInfo.getHomePackageName(this));
    }

    void showSetDefaultHomeDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.set_desktop_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceActivity.openHomeSettings(Launcher.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private int count(Uri uri, String selection, String[] args) {
        try {
            Cursor cursor = getContentResolver().query(uri, null, selection, args, null);
            if (cursor == null) {
                return 0;
            }
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    int getMissedCallCount() {
        return count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? and " + CallLog.Calls.NEW + "=?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"});
    }

    int getUnreadSmsCount() {
        return count(Uri.parse("content://sms/inbox"), "read=?", new String[]{"0"});
    }

    int getUnreadMmsCount() {
        return count(Uri.parse("content://mms/inbox"), "read=?", new String[]{"0"});
    }
}
