/*
 * Thread that passes one folder to FolderInfo.save with the workspace's context. Calling start()
 * runs the save off the caller's thread.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;

class SaveFolderThread extends Thread {
    private final FolderInfo folder;
    final WorkSpace space;

    SaveFolderThread(WorkSpace space, FolderInfo folder) {
        this.space = space;
        this.folder = folder;
    }

    @Override
    public void run() {
        FolderInfo.save(this.space.getContext(), folder);
    }
}
