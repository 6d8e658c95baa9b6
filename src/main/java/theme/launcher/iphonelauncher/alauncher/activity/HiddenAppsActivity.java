/*
 * Lists the apps that HiddenAppManager reports as hidden, fetching them again on every resume and
 * posting message 1 to a handler after each fetch. The add button opens SelectHiddenAppActivity,
 * and the from3dtouch intent extra suppresses the slide animation for that transition. When
 * shouldNotifyLauncher is true on destroy, a Launcher.ACTION_RESET broadcast is sent.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.HiddenAppManager;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class HiddenAppsActivity extends BaseActivity implements View.OnClickListener {
    final String logTag = HiddenAppsActivity.class.getSimpleName();
    LayoutInflater inflater;
    ArrayList pendingApps = new ArrayList();

    ArrayList hiddenApps;
    TextView emptyText;
    private ListView listView;

    HiddenAppsAdapter adapter;
    boolean shouldNotifyLauncher;

    private boolean from3DTouch;

    private final int messageWhat = 1;

    /**
     * Receives messageWhat after each reload; reloadApps swaps in the new hiddenApps list before
     * sending, so the list is already replaced when the message goes out.
     */
    private Handler handler = new HiddenAppsHandler(this);

    View.OnClickListener itemListener = new UnhideClickListener(this);

    View.OnClickListener actionListener = new LaunchAppClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hidden_apps_activity);

        initViews();
        // Read after initViews; a missing extra means false, so the normal slide animation is
        // used.
        from3DTouch = getIntent().getBooleanExtra("from3dtouch", false);
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.list);

        adapter = new HiddenAppsAdapter(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);
        emptyText = (TextView) findViewById(R.id.empty_text);
        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    final void reloadApps() {
        // hiddenApps is replaced by reference rather than merged, so whatever HiddenAppManager
        // returns becomes the current list.
        hiddenApps = HiddenAppManager.getInstance().getHiddenApps();
        handler.sendEmptyMessage(messageWhat);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);

        // Reloading on each resume means the list is fetched again when the user comes back from
        // SelectHiddenAppActivity.
        reloadApps();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The broadcast goes out only when shouldNotifyLauncher was set during this screen's life,
        // and it is sent after super.onDestroy.
        if (shouldNotifyLauncher) {
            sendBroadcast(new Intent(Launcher.ACTION_RESET));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_btn:
            StatisticHelper.reportEvent("SETTING_SETTING_HIDDEN_APPS_ADD");

            Intent intent = new Intent(HiddenAppsActivity.this, SelectHiddenAppActivity.class);
            startActivity(intent);
            // When the screen was opened from 3D Touch, the system's default transition is kept
            // instead of the slide.
            if (!from3DTouch) {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            break;

        case R.id.back_btn:
            finish();
            overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
            break;
        }
    }
}
