package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

/**
 * The switch that leads to the system's notification access page, and a badge check box per app.
 */
public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    String tag = NotificationSettingActivity.class.getSimpleName();
    ArrayList apps = new ArrayList();
    LayoutInflater inflater;
    Handler handler = new Handler();
    CompoundButton.OnCheckedChangeListener appCheckListener = new AppToggleListener(this);
    /** True while a change of the access switch comes from the user. */
    boolean handleSwitchChange;
    private CompoundButton accessSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification_setting_activity);
        inflater = LayoutInflater.from(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        accessSwitch = (CompoundButton) findViewById(R.id.notification_switch);
        accessSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));
        for (ItemInfo info : AppManager.getInstance().getAllApps()) {
            if (info.type != ItemInfo.TYPE_BOOST && info.type != ItemInfo.TYPE_SETTINGS) {
                apps.add(info);
            }
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new NotificationSettingAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        handleSwitchChange = false;
        accessSwitch.setChecked(listeners != null && listeners.contains(getPackageName()));
        handleSwitchChange = true;
    }

    void openNotificationSettings() {
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
    }
}
