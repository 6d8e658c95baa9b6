/*
 * Shortcut action that behaves the same as SmsAction: it opens a message composer with address as
 * the recipient, or with none when address is null, and reports no statistics event.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class SmsComposeAction extends ShortcutAction
{
    public SmsComposeAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    private void composeSms()
    {
        Uri uri;
        if (address != null)
        {
            uri = Uri.parse("smsto:" + address);
        } else
        {
            // When address is null the URI carries no recipient, instead of containing the text
            // null.
            uri = Uri.parse("smsto:");
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(intent);
    }

    @Override
    public void execute()
    {
        super.execute();
        composeSms();
    }

}
