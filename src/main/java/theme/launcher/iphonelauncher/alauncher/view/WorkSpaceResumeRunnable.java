/*
 * Calls WorkSpace.onResume with the workspace's isScrolling flag raised for the duration of the
 * call, then clears the flag afterwards.
 */
package theme.launcher.iphonelauncher.alauncher.view;

/**
 * The refresh that onResume defers by 200 ms.
 */
class WorkSpaceResumeRunnable implements Runnable {
    final WorkSpace space;

    WorkSpaceResumeRunnable(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void run() {
        space.isScrolling = true;
        space.onResume();
        space.isScrolling = false;
    }
}
