/*
 * Posted with a 200 ms delay after a select-mode folder close. It hands the captured FolderInfo to
 * workspace.updateFolderAfterClose.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;

class FolderCloseTask implements Runnable {

	final FolderCloseListener listener;
	private final FolderInfo folder;

	FolderCloseTask(FolderCloseListener listener, FolderInfo folder) {
		this.listener = listener;
		this.folder = folder;
	}

	@Override
	public void run() {
		listener.workspace.updateFolderAfterClose(folder);
	}
}
