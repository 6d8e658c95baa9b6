/*
 * Message handler for the folder layer. Message 4 refreshes the workspace when one is attached,
 * and message 5 advances the folder's scroller through computeScrollOffset. All other message
 * codes are ignored.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.os.Handler;
import android.os.Message;

class FolderLayerHandler extends Handler
{
	final FolderLayer folderLayer;

	FolderLayerHandler(FolderLayer folderLayer)
	{
		this.folderLayer = folderLayer;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
			case 4:
			{
				if(folderLayer.workspace != null)
				{
					folderLayer.workspace.refresh();
				}
				break;
			}
			case 5:
			{
				if(folderLayer.scroller.computeScrollOffset())
				{
					float progress = folderLayer.scroller.getCurrX() / folderLayer.scroller.getFinalX();
				}
				break;
			}
			default:
				break;
		}
	}
}
