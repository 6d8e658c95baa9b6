/*
 * Lists every installed activity that answers ACTION_SET_WALLPAPER as a row with its icon and
 * label, beneath an entry that opens FeaturedWallpaperActivity. onCreate must call readIntent
 * before initViews, since populateWallpapers reads the wallpapers list that readIntent fills. Each
 * row carries its ResolveInfo as the view tag and shares one WallpaperClickListener, which
 * receives this activity. Back and the back button close the screen with a slide to the right.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class WallpaperSettingActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = WallpaperSettingActivity.class.getSimpleName();

    private List wallpapers;
    private LinearLayout otherWallpapers;
    private LayoutInflater inflater;
    private boolean from3dTouch;



    private void readIntent() {
        // Read from the launching intent, and false when the extra is missing.
        from3dTouch = getIntent().getBooleanExtra("from3dtouch", false);
        Intent wpIntent = new Intent(
                Intent.ACTION_SET_WALLPAPER);
        // Flags 0 add no filter, so each activity resolving the action is returned as a
        // ResolveInfo.
        wallpapers =getPackageManager().queryIntentActivities(wpIntent,
                0);
    }

    View.OnClickListener itemClickListener = new WallpaperClickListener(this);



    private void initViews() {
        inflater = LayoutInflater.from(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.featured_wallpapers).setOnClickListener(this);
        otherWallpapers = (LinearLayout) findViewById(R.id.other_wallpapers);
        populateWallpapers();
    }

    private void populateWallpapers() {
        if (wallpapers != null) {
            PackageManager pm = getPackageManager();
            for (int i = 0; i < wallpapers.size(); i++) {
                ResolveInfo r = (ResolveInfo) wallpapers.get(i);
                // Entries with no ResolveInfo or no activityInfo are skipped, since the icon
                // lookup needs activityInfo.
                if (r  == null) {
                    continue;
                }
                if (r .activityInfo == null) {
                    continue;
                }
                // Inflated without a parent, so the row gets its size only from rlp when added:
                // full width and setting_row_height pixels tall.
                View view = inflater.inflate(R.layout.wallpaper_list_item, null);
                int height = getResources().getDimensionPixelSize(R.dimen.setting_row_height);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
               icon.setImageDrawable(AppManager.getInstance().getIcon(r .activityInfo));
               ((TextView) view.findViewById(R.id.title)).setText(r.loadLabel(pm));
                // Storing the ResolveInfo as the tag is the only link from a row back to its
                // handler.
                view.setTag(r);
                view.setOnClickListener(itemClickListener);
                // A divider goes before every row but the first when the container starts empty.
                // For example, three handlers give row, divider, row, divider, row, five children
                // in all.
                if (otherWallpapers.getChildCount() > 0) {
                    View divider = new View(WallpaperSettingActivity.this);
                    // The divider is one pixel tall, light gray, and indented 10 pixels on the
                    // left.
                    int dividerClr = Color.argb(0xff, 0xdd, 0xdd, 0xdd);
                    divider.setBackgroundColor(dividerClr);
                    LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    dLp.leftMargin = 10;
                    otherWallpapers.addView(divider, dLp);
                }
                otherWallpapers.addView(view, rlp);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_int_left,
                R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_setting_activity);
        readIntent();
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                overridePendingTransition(R.anim.slide_int_left,
                        R.anim.slide_out_right);
                break;
            case R.id.featured_wallpapers:
                startActivity(new Intent(this, FeaturedWallpaperActivity.class));
                break;
        }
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
    }
}
