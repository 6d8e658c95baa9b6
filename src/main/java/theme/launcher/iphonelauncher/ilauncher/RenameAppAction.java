/*
 * Shortcut action that shows a dialog for renaming the pressed launcher item. The text field
 * starts out holding the current title, and the dialog shows the item's icon. Pressing OK hands
 * the field to RenameClickListener, which applies and saves the new name. The statistics event is
 * reported as soon as the dialog is shown, whether or not the user confirms.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class RenameAppAction extends ShortcutAction
{
    public RenameAppAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    private void showRenameDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the builder attaches the view to the dialog; the
        // layout must provide the editer and icon ids.
        View viewContent = inflater.inflate(R.layout.rename_app_dialog, null);
        EditText editText = (EditText) viewContent.findViewById(R.id.editer);
        editText.setHint(context.getString(R.string.please_input_new_name));
        editText.setText(item.getInfo().title);
        // Puts the cursor after the last character, so a six-letter title gets selection 6 and new
        // typing appends.
        editText.setSelection(item.getInfo().title.length());
        ImageView imageView = (ImageView) viewContent.findViewById(R.id.icon);
        imageView.setImageBitmap(item.getInfo().icon);
        builder.setView(viewContent);

        builder.setPositiveButton("Ok", new RenameClickListener(this, editText));
        // A null listener means this button only dismisses the dialog and changes nothing.
        builder.setNegativeButton(context.getString(R.string.upgrade_cancel), null);
        AlertDialog mInstallDialog = builder.create();
        mInstallDialog.show();
    }

    @Override
    public void execute()
    {
        super.execute();
        showRenameDialog();
        StatisticHelper.reportEvent("3D_TOUCH_APP_RENAME");
    }
}
