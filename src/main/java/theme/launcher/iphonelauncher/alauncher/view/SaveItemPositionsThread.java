/*
 * Saves changed item positions on a background thread. It collects the cells of the page container
 * and bottom bar, and for each one saves only what moved since its last save. After a save it
 * copies the new page and position into the remembered values, so unchanged entries are skipped on
 * later runs. A cell in select mode holds a folder: its children are checked one by one, and the
 * folder itself is saved when its own page or position changed or any child was saved.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

class SaveItemPositionsThread extends Thread {
    final WorkSpace space;

    SaveItemPositionsThread(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void run() {
        ArrayList cells = new ArrayList();
        cells.addAll(this.space.pageContainer.getItemList());
        cells.addAll(this.space.bottomBar.getItemList());
        Iterator iterator = cells.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }

            ItemCell cell = (ItemCell) iterator.next();
            if (cell.isSelectMode()) {
                FolderInfo folder = cell.getData();
                boolean changed = false;
                int index = 0;
                while (index < folder.items.size()) {
                    ItemInfo item = folder.items.get(index);
                    item.folderId = folder.id;
                    // A child is skipped only when it matches its original and neither value is
                    // -1; a child at page -1 is therefore saved on every run, because its original
                    // also becomes -1.
                    if ((item.page == item.originalPage) && (item.position == item.originalPosition) && (item.page != -1) && (item.position != -1)) {
                        ++index;
                        continue;
                    }

                    ItemInfo.save(this.space.getContext(), item);
                    item.originalPage = item.page;
                    item.originalPosition = item.position;
                    changed = true;
                    ++index;
                }

                if ((folder.page == folder.storedPage) && (folder.position == folder.storedPosition) && (!changed)) {
                    continue;
                }

                FolderInfo.save(this.space.getContext(), folder);
                Log.e(WorkSpace.TAG, "saveItemPositions folder page=" + folder.page + ", pos=" + folder.position + ", name=" + folder.title + ", folderid=" + folder.id + ", storePage=" + folder.storedPage + ", storePos=" + folder.storedPosition);
                folder.storedPage = folder.page;
                folder.storedPosition = folder.position;
                continue;
            }

            ItemInfo info = cell.getInfo();
            if ((info.page == info.originalPage) && (info.position == info.originalPosition)) {
                continue;
            }

            ItemInfo.save(this.space.getContext(), info);
            info.originalPage = info.page;
            info.originalPosition = info.position;
        }
    }
}
