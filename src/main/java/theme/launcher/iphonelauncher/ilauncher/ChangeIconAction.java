/*
 * Shortcut action that opens the icon editing activity for the pressed launcher item and logs a
 * statistics event; the activity is given the cell itself rather than its info.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

import theme.launcher.iphonelauncher.alauncher.activity.EditIconActivity;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class ChangeIconAction extends ShortcutAction
{
    public ChangeIconAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    @Override
    public void execute()
    {
        super.execute();
        EditIconActivity.start(context, item);
        StatisticHelper.reportEvent("3D_TOUCH_CHANG_APP_ICON");
    }
}
