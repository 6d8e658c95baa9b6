/*
 * Shows three bundled wallpapers as thumbnails in a grid, with each cell one screen column wide
 * and shaped like the first wallpaper. Each thumbnail is tagged with its drawable id and shares
 * one click listener. The back button and the back key close the screen with a slide-out
 * animation, and pause and resume are reported to AnalyticsHelper.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class FeaturedWallpaperActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = FeaturedWallpaperActivity.class.getSimpleName();
    private GridLayout gridLayout;
    private LayoutInflater inflater;

    private int[] drawableIds = new int[] {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3};

    /**
     * tagIds is the same array as drawableIds, so each thumbnail's tag is its own drawable id.
     */
    private int[] tagIds = drawableIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.featured_wallpaper_activity);

        // load resources
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        findViewById(R.id.back_btn).setOnClickListener(this);

        gridLayout = (GridLayout) findViewById(R.id.grid);
        populateGrid();

    }

    private void populateGrid() {
        // Clearing first keeps a repeated call from adding a second set of cells.
        gridLayout.removeAllViews();

        // Only the first wallpaper is measured, so all cells share its proportions; it must be a
        // bitmap drawable or the cast throws.
        Bitmap bp = ((BitmapDrawable) getResources().getDrawable(drawableIds[0])).getBitmap();
        int bpWidth = bp.getWidth();
        int bpHeight = bp.getHeight();

        int width = ScreenUtils.getScreenWidth() / gridLayout.getColumnCount();
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen with 3 columns
        // gives width 360, and a 720x1280 bitmap then gives height 1280*360/720 = 640.
        int height = bpHeight * width / bpWidth;
        for (int i = 0; i < drawableIds.length; i++) {

            View itemView = inflater.inflate(R.layout.wallpaper_snapshoot_item, null);

            int drawableId = drawableIds[i];

            ImageView iv = ((ImageView) itemView.findViewById(R.id.pic));
            iv.setImageResource(drawableId);
            iv.setTag(tagIds[i]);
            iv.setOnClickListener(itemClickListener);
            GridLayout.LayoutParams param = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));

            gridLayout.addView(itemView, param);
        }

    }

    /**
     * Field initializers run before onCreate, so this listener already exists when populateGrid
     * attaches it.
     */
    View.OnClickListener itemClickListener = new WallpaperPreviewClickListener(this);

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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
            break;

        }
    }
}
