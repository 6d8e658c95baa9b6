package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

/**
 * Its execute is the inherited no-op, so choosing it does nothing.
 */
public class EmptyAction extends ShortcutAction
{
    public EmptyAction(Context context, ItemCell cell, int position, String type, String id)
    {
        super(context, cell, position, type, id);
    }
}
