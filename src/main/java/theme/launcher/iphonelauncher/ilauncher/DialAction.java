/*
 * Shortcut action that places a call to the number stored in address; it reports no statistics
 * event.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class DialAction extends ShortcutAction
{
    public DialAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    private void dialNumber()
    {
        // The address is appended unchanged after tel:, so 5551234 becomes tel:5551234.
        // ACTION_CALL starts the call directly instead of opening the dialer, and it requires the
        // CALL_PHONE permission.
        Uri uri = Uri.parse("tel:" + address);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        context.startActivity(intent);
    }

    @Override
    public void execute()
    {
        super.execute();
        dialNumber();
    }
}
