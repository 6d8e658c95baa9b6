/*
 * Shortcut action that, when executed, opens the system calendar's insert screen for a new event
 * and then records a statistics event.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class AddCalendarEventAction extends ShortcutAction
{
    public AddCalendarEventAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    private void startAddEvent()
    {
        // An ACTION_INSERT intent on the events content URI asks for an empty new-event form; no
        // title, time or other field is prefilled.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(CalendarContract.Events.CONTENT_URI);
        context.startActivity(intent);
    }

    @Override
    public void execute()
    {
        super.execute();
        startAddEvent();
        StatisticHelper.reportEvent("3D_TOUCH_CALENDER_ADD_EVENT");
    }
}
