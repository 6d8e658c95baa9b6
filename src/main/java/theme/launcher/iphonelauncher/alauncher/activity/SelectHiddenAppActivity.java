/*
 * Lets the user pick installed apps to hide. On creation it fills apps with each app from
 * AppManager that HiddenAppManager does not already hide, leaving out the settings entry. It hands
 * the list to a SelectAppAdapter and sends message 1 to its HiddenAppHandler. The Done button
 * marks each ItemInfo in selectedApps as hidden, saves once, closes with a slide-out and
 * broadcasts Launcher.ACTION_RESET. Back closes without hiding anything.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.HiddenAppManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class SelectHiddenAppActivity extends BaseActivity implements
        View.OnClickListener {

    final String tag = SelectHiddenAppActivity.class.getSimpleName();

    private ListView listView;
    LayoutInflater inflater;
    /**
     * Both lists hold ItemInfo objects without a type parameter, so reads need the cast seen in
     * onClick. apps is cleared on each load, so entries never repeat across loads.
     */
    ArrayList apps = new ArrayList();
    ArrayList selectedApps = new ArrayList();

    private final int mode = 1;

    SelectAppAdapter adapter;


    private void initViews() {
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.list);
        adapter = new SelectAppAdapter(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);
        doneButton = findViewById(R.id.done_btn);
        doneButton.setVisibility(View.INVISIBLE);
        doneButton.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        loadApps();
    }



    /**
     * Built as a field initializer, so it already exists when onCreate reaches loadApps. The
     * message sent there arrives only after the list has been filled.
     */
    private Handler handler = new HiddenAppHandler(this);
    private void loadApps() {
        apps.clear();
        ArrayList<ItemInfo> allApps = AppManager.getInstance().getAllApps();
        // A null list from AppManager leaves apps empty, and the handler is still signalled.
        if (allApps != null) {
            for (ItemInfo info : allApps) {
                // lists every app that is not hidden yet, except the settings entry
                if (!HiddenAppManager.getInstance().isHidden(info.activityName) && ! info.activityName.equals(ItemInfo.SETTINGS_ACTIVITY))
                    apps.add(info);
            }
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_app_activity);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    View doneButton;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                overridePendingTransition(R.anim.slide_int_left,
                        R.anim.slide_out_right);
                break;
            case R.id.done_btn:
                for (int i = 0; i < selectedApps.size(); i ++) {
                    ItemInfo info = (ItemInfo) selectedApps.get(i);
                    HiddenAppManager.getInstance().hide(info);
                }
                // Saving once after the loop persists the whole batch. It still runs when the
                // selection is empty.
                HiddenAppManager.getInstance().save();
                finish();
                overridePendingTransition(R.anim.slide_int_left,
                        R.anim.slide_out_right);
                // finish only schedules closing, so this broadcast is still sent, after the hidden
                // set has been saved.
                sendBroadcast(new Intent(Launcher.ACTION_RESET));
                break;
        }
    }

    View.OnClickListener clickListener = new SelectAppClickListener(this);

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
