/*
 * Base for the shortcut actions: holds the context, the pressed cell, and the icon, title and
 * address the action was built with. Its execute body is empty; each subclass override shown calls
 * it first and then adds its own behavior.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class ShortcutAction
{

    public ItemCell item;
    public Context context;
    public int iconId;
    public String title;
    public String address;

    public ShortcutAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        // setUp is public, so an existing action can be refilled with new values after
        // construction.
        setUp(context,cell,iconId,title,address);
    }

    public void setUp(Context context, ItemCell cell, int iconId, String title, String address)
    {
        this.context = context;
        this.item = cell;
        this.iconId = iconId;
        this.title = title;
        this.address = address;
    }

    public void execute()
    {

    }
}
