/*
 * Runs when the folder-close animation ends. It hides the folder layer, marks the opened cell
 * closed, clears the folder-mode flags, and then reconciles the page with the folder's contents.
 * An empty folder has its cell removed. In select mode, a non-empty folder's cell takes the
 * folder's listener and icon, and the folder update is posted 200 ms later. Otherwise, when the
 * folder holds several items or one item that isn't the opened cell's own info, a new folder cell
 * replaces the opened cell at index and a delayed update is posted. A folder holding only that
 * item has its folderId reset instead. Finally edit mode is reapplied and lastOpenedItem is
 * cleared.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

class FolderCloseListener implements Animation.AnimationListener {

	final WorkSpace workspace;
	/**
	 * Position on the current page where a replacement folder cell is inserted.
	 */
	private final int index;

	FolderCloseListener(WorkSpace workspace, int index) {
		this.workspace = workspace;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		workspace.folderLayer.setVisibility(View.INVISIBLE);
		workspace.currentZoomPage.setItemOpened(workspace.lastOpenedItem, false);
		workspace.inFolderMode = false;
		workspace.isAnimatingToFolder = false;

		if (workspace.lastOpenedItem.isSelectMode()) {
			if (workspace.folderLayer.getFolderInfo().items.size() == 0) {
				workspace.currentZoomPage.removeItem(workspace.lastOpenedItem);
				workspace.currentZoomPage.refreshLayout(true);
			} else {
				FolderInfo folderInfo = workspace.folderLayer.getFolderInfo();
				workspace.lastOpenedItem.setListener(folderInfo.folderListener);
				workspace.lastOpenedItem.setIcon(folderInfo.icon);
				Log.e(WorkSpace.TAG, "closeFolder  folderid=" + folderInfo.id);
				int i = 0;
				// Logs each item's title and folderId and changes nothing.
				while (i < folderInfo.items.size()) {
					ItemInfo item = folderInfo.items.get(i);
					Log.e(WorkSpace.TAG, "closeFolder folder item=" + item.title + ", folderId=" + item.folderId);
					i++;
				}

		    	// Dropping the old bitmaps before the delayed update lets the new icon be drawn
		    	// fresh.
		    	workspace.lastOpenedItem.recycleBitmaps();
				workspace.handler.postDelayed(new FolderCloseTask(this, folderInfo), 200L);
			}
		}
		else if (workspace.folderLayer.getFolderInfo().items.size() == 0) {
			workspace.currentZoomPage.removeItem(workspace.lastOpenedItem);
			workspace.currentZoomPage.refreshLayout(true);
		} else {
			FolderInfo folderInfo = workspace.folderLayer.getFolderInfo();
			// Safe to read index 0, because the empty case was handled just above.
			ItemInfo firstItem = folderInfo.items.get(0);

			if (workspace.folderLayer.getFolderInfo().items.size() > 1 || firstItem != workspace.lastOpenedItem.getInfo()) {
				Log.e(WorkSpace.TAG, "closeFolder  folderid=" + folderInfo.id);
				int j = 0;
				while (j < folderInfo.items.size()) {
					ItemInfo item = folderInfo.items.get(j);
					Log.e(WorkSpace.TAG, "closeFolder folder item=" + item.title + ", folderId=" + item.folderId);
					j++;
				}

				workspace.handler.postDelayed(new FolderCloseRetryTask(this, folderInfo), 200L);
				ItemCell itemcell = new ItemCell(workspace.getContext(), folderInfo);
				workspace.currentZoomPage.addItem(itemcell, index);
				workspace.currentZoomPage.removeItem(workspace.lastOpenedItem);
				workspace.currentZoomPage.refreshLayout(false);
			} else {
				// Here the folder holds only the opened cell's own item, so the item is detached
				// from the folder rather than the cell being replaced.
				workspace.lastOpenedItem.info.folderId = -1L;
				workspace.currentZoomPage.refreshLayout(false);
			}
		}

        // The active page and bottom bar are set to match workspace.isEditMode in both branches,
        // and redrawn only when leaving edit mode.
        AppPage activepage = workspace.getActivePage();
        if(!workspace.isEditMode){
                activepage.setEditMode(false);
                workspace.bottomBar.setEditMode(false);
            
        } else{
                activepage.setEditMode(true);
                workspace.bottomBar.setEditMode(true);
        }
		// Cleared last, because every step above reads lastOpenedItem.
		workspace.lastOpenedItem = null;
		if (!workspace.isEditMode) {
			activepage.postInvalidate();
			workspace.bottomBar.postInvalidate();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
