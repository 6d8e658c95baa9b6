package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

/**
 * Base for shortcut menu entries. Subclasses override execute, call super.execute() first, and
 * read the public fields.
 */
public class ShortcutAction
{

    public ItemCell item;
    public Context context;
    public int position;
    public String title;
    public String address;

    /**
     * The type argument is stored as title and id as address.
     */
    public ShortcutAction(Context context, ItemCell cell, int position, String type, String id)
    {
        setUp(context,cell,position,type,id);
    }

    public void setUp(Context context, ItemCell cell, int position, String title, String address)
    {
        this.context = context;
        this.item = cell;
        this.position = position;
        this.title = title;
        this.address = address;
    }

    /**
     * Does nothing here. EmptyAction relies on this.
     */
    public void execute()
    {

    }
}
