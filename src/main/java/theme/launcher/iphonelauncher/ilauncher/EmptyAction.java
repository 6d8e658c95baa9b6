/*
 * Shortcut action with no behavior of its own: execute is inherited unchanged, so running it does
 * nothing.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class EmptyAction extends ShortcutAction
{
    public EmptyAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }
}
