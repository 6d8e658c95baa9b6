/*
 * Shortcut action that logs a statistics event and then opens the hidden-apps activity; here the
 * event is reported before the activity starts.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.activity.HiddenAppsActivity;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class HiddenAppsAction extends ShortcutAction
{
    public HiddenAppsAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    @Override
    public void execute()
    {
        super.execute();
        StatisticHelper.reportEvent("SETTING_HIDDEN_APPS");
        Intent intent = new Intent(context, HiddenAppsActivity.class);
        // Marks the launch as coming from a shortcut press; the key from3dtouch must match the key
        // the receiving activity looks up.
        intent.putExtra("from3dtouch",true);
        context.startActivity(intent);
    }
}
