/*
 * Previews one drawable resource, whose id arrives in the EXTRA_PIC_RES extra, cropped to fill the
 * screen. Tapping the set button makes it the system wallpaper. A missing or zero id closes the
 * screen at once. On success it reports the WALLPAPER_INTERNAL_SET event and shows a toast; on
 * failure it stays silent apart from the logged stack trace.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class WallpaperDetailActivity extends BaseActivity implements View.OnClickListener{

    public static String EXTRA_PIC_RES = "pic_res";
    int picRes;

    ProgressBar progressBar;
    ImageView imageView;


    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        findViewById(R.id.set_wallpaper_btn).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.pic);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Intent i = getIntent();
        picRes = i.getIntExtra(EXTRA_PIC_RES, 0);
        // 0 is both the default when the extra is absent and never a valid resource id. finish
        // does not stop onCreate, so later code still guards on picRes.
        if (picRes == 0) {
            finish();
        } else {
            imageView.setImageResource(picRes);
        }
    }

    Handler handler = new Handler();



    private boolean setWallpaper( ) {
        if (picRes != 0) {
            WallpaperManager wm = WallpaperManager.getInstance(this);
            // The resource must decode to a BitmapDrawable, such as a PNG or JPEG, or this cast
            // throws.
            BitmapDrawable b = (BitmapDrawable) getResources().getDrawable(
                    picRes);

            Bitmap bmp = b.getBitmap();

            try {
                // The desired size from ScreenUtils is suggested before the bitmap is set, so the
                // system has the wallpaper dimensions when the image arrives.
                wm.suggestDesiredDimensions(ScreenUtils.getWallpaperWidth(),
                        ScreenUtils.getWallpaperHeight());
                wm.setBitmap(bmp);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_detail_activity);
        // From API 19 on, the status bar turns translucent so the picture shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.set_wallpaper_btn:
            if (picRes != 0 && setWallpaper()) {
                StatisticHelper.reportEvent("WALLPAPER_INTERNAL_SET");
                Toast.makeText(
                        WallpaperDetailActivity.this,
                        R.string.wallpaper_set_success,
                        2000
                ).show();
            }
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
