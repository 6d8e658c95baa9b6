/*
 * Shortcut action that opens the wallpaper settings activity, reporting one statistics event
 * before starting it and a second one after.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.activity.WallpaperSettingActivity;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class WallpaperAction extends ShortcutAction
{
    public WallpaperAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    @Override
    public void execute()
    {
        super.execute();
        StatisticHelper.reportEvent("WALLPAPER_CLICK");
        Intent intent=new Intent(context,WallpaperSettingActivity.class);
        // Marks the launch as coming from a shortcut press; the key must match the key the
        // wallpaper activity reads.
        intent.putExtra("from3dtouch",true);
        context.startActivity(intent);
        StatisticHelper.reportEvent("3D_TOUCH_HOME_WALLPAPER");
    }
}
