/*
 * Handles the keyboard action on the folder name editor. Done posts message 4 to the folder
 * layer's handler, hides the keyboard and consumes the event; other actions return false so their
 * default handling still runs.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FolderLayerEditorActionListener implements TextView.OnEditorActionListener
{
	final FolderLayer folderLayer;

	FolderLayerEditorActionListener(FolderLayer folderLayer)
	{
		this.folderLayer = folderLayer;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		switch(actionId)
		{
			case EditorInfo.IME_ACTION_DONE:
			{
				folderLayer.handler.sendEmptyMessage(4);
				folderLayer.hideKeyboard();
				return true;
			}
			default:
			{
				return false;
			}
		}
	}
}
