/*
 * Runnable that, on whichever thread runs it, initializes the shared WallpaperHelper instance with
 * the workspace's context.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import theme.launcher.iphonelauncher.alauncher.utils.WallpaperHelper;

class InitThemeTask implements Runnable {
    final WorkSpace space;

    InitThemeTask(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void run() {
        WallpaperHelper.getInstance().init(this.space.getContext());
    }
}
