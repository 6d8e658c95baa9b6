/*
 * Shortcut action that opens the system application details page for the package of the pressed
 * launcher item, then logs a statistics event.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class AppDetailsAction extends ShortcutAction
{
    /**
     * Scheme of the data URI; the details settings screen identifies the app from it.
     */
    private final String packageScheme = "package";

    public AppDetailsAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    private void openAppDetails(String packageName)
    {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds an opaque URI such as package:com.example.app from the scheme and the package
        // name, with no fragment.
        Uri uri = Uri.fromParts(packageScheme, packageName, null);
        if (uri != null)
        {
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    @Override
    public void execute()
    {
        super.execute();
        // The package comes from the cell's item info, not from the address field.
        openAppDetails(item.getInfo().packageName);
        StatisticHelper.reportEvent("3D_TOUCH_APP_DETAIL");
    }
}
