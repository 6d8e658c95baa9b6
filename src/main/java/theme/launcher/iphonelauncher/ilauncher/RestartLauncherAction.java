/*
 * Shortcut action that logs a statistics event and broadcasts the launcher's reset action. It
 * starts no activity; whichever receiver is registered for Launcher.ACTION_RESET handles the
 * request.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.activity.Launcher;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class RestartLauncherAction extends ShortcutAction
{
    public RestartLauncherAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    @Override
    public void execute()
    {
        super.execute();
        StatisticHelper.reportEvent("SETTING_RESTART_LAUNCHER");
        Intent intent = new Intent(Launcher.ACTION_RESET);
        context.sendBroadcast(intent);
    }
}
