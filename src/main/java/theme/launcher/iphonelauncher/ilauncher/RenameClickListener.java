/*
 * Handles the rename dialog's OK button: reads the typed text and ignores it if empty. Otherwise
 * it updates the cell's visible title and, when the cell has item info, writes the title into the
 * info and persists it.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.DialogInterface;
import android.widget.EditText;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

 class RenameClickListener implements DialogInterface.OnClickListener
{
    final RenameAppAction owner;
    private final EditText editText;

    RenameClickListener(RenameAppAction owner, EditText editText)
    {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        final String input = editText.getText().toString();
        // Empty input leaves the title unchanged, although the dialog still closes.
        if (input == null || input.equals(""))
        {
            return;
        }
        ItemInfo itemInfo = owner.item.getInfo();
        // The cell title changes even when itemInfo is null; only saving and the event need the
        // info.
        owner.item.setTitle(input);
        if (itemInfo != null)
        {
            itemInfo.title = input;
            ItemInfo.save(owner.context, itemInfo);
            StatisticHelper.reportEvent("3D_TOUCH_APP_RENAME_APPLY");
        }
    }
}
