package theme.launcher.iphonelauncher.alauncher.view;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.alauncher.model.AppManager;

/**
 * Saves the layout as it stands, reloads the items off the UI thread and puts them back on it.
 */
class WorkSpaceLoadThread extends Thread {
    final WorkSpace space;
    private ArrayList<Object> items;

    WorkSpaceLoadThread(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void run() {
        if (items == null) {
            new SaveItemPositionsThread(space).run();
            items = AppManager.getInstance().loadItems(space.getContext());
            space.post(this);
        } else {
            space.pageContainer.removeAllItems();
            space.bottomBar.removeAllItems();
            space.addItems(items);
        }
    }
}
