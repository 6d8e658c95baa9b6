package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class DialAction2 extends ShortcutAction
{
    public DialAction2(Context context, ItemCell cell, int position, String type, String id)
    {
        super(context, cell, position, type, id);
    }

    private void dialNumber()
    {
        // Same call as DialAction: the number in address is called directly, which needs
        // CALL_PHONE.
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
