/*
 * Click handler that empties the folder layer's name editor, leaving its other state unchanged.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.View;

class FolderLayerClearClickListener implements View.OnClickListener
{
	final FolderLayer folderLayer;

	FolderLayerClearClickListener(FolderLayer folderLayer)
	{
		this.folderLayer = folderLayer;
	}

	@Override
	public void onClick(View v)
	{
		folderLayer.nameEditor.setText("");
	}
}
