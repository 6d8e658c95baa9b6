/*
 * Workspace cell that opens the wallpaper settings screen. On creation it sizes its mask to the
 * full screen and takes its icon from the current theme, storing the same icon in its item info.
 * Outside editing mode, a click starts WallpaperSettingActivity, applies custom transition
 * animations, tells the listener to focus this cell and reports a click event.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.activity.WallpaperSettingActivity;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

public class WallpaperItem
        extends ItemCell {
    public WallpaperItem(Context context, ItemInfo itemInfo) {
        super(context, itemInfo);
        initWallpaper(context);
    }

    private void initWallpaper(Context context) {
        this.maskWidth = ScreenUtils.getScreenWidth();
        this.maskHeight = ScreenUtils.getScreenHeight();
        this.icon = ThemeSettings.getInstance().getDrawable(R.drawable.app_wallpaper);
        this.info.icon = this.icon;
    }

    @Override
    public void onClick(int x, int y) {
        if (!this.listener.isEditing()) {
            Intent intent = new Intent();
            intent.setClass(this.context, WallpaperSettingActivity.class);
            this.context.startActivity(intent);
            // The Activity cast and custom transition happen only when both animation ids are
            // non-zero; otherwise the default transition stays.
            if ((this.enterAnim != 0) && (this.exitAnim != 0)) {
                ((Activity) this.context).overridePendingTransition(this.enterAnim, this.exitAnim);
            }
            this.listener.setFocusPage(this);
            StatisticHelper.reportEvent("WALLPAPER_CLICK");
        }
    }
}
