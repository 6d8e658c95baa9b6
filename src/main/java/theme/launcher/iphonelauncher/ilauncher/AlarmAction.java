/*
 * Shortcut action that opens the system screen for setting an alarm and then logs a statistics
 * event; the inherited address and title are not used.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class AlarmAction extends ShortcutAction
{
    public AlarmAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    private void startSetAlarm()
    {
        // ACTION_SET_ALARM is sent without extras, so the hour and message are left for the user
        // to fill in.
        Intent intent = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
        context.startActivity(intent);
    }

    @Override
    public void execute()
    {
        super.execute();
        startSetAlarm();
        StatisticHelper.reportEvent("3D_TOUCH_SET_ALARM");
    }
}
