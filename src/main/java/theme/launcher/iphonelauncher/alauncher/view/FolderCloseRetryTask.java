/*
 * Posted with a 200 ms delay when a closed folder is replaced by a new cell. It calls
 * workspace.updateFolderAfterClose for the captured folder.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;

class FolderCloseRetryTask implements Runnable {

	final FolderCloseListener listener;
	private final FolderInfo folder;

	FolderCloseRetryTask(FolderCloseListener listener, FolderInfo folder) {
		this.listener = listener;
		this.folder = folder;
	}

	@Override
	public void run() {
		listener.workspace.updateFolderAfterClose(folder);
	}
}
