package theme.launcher.iphonelauncher.alauncher.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.view.PageCallback;

/**
 * A folder's row in the folder table and its member items. A page or position of -1 means
 * unset, and a page of -2 is the dock.
 */
public class FolderInfo {
    public long id;
    public String title;
    public ArrayList<ItemInfo> items;
    public Bitmap icon;
    public PageCallback folderListener;
    public int page;
    public int position;
    public int storedPage;
    public int storedPosition;

    public FolderInfo() {
        id = System.currentTimeMillis();
        items = new ArrayList<ItemInfo>();
        page = -1;
        position = -1;
        storedPage = -1;
        storedPosition = -1;
    }

    /**
     * Like an item dropped into the open folder, the member takes the first slot, in folder pages
     * of nine, that no other member holds, and is saved there on the next pass.
     */
    public void addItem(ItemInfo item) {
        item.folderId = id;
        HashSet<Integer> held = new HashSet<Integer>();
        for (ItemInfo member : items) {
            held.add(member.page * 9 + member.position);
        }
        int slot = 0;
        while (held.contains(slot)) {
            slot++;
        }
        item.page = slot / 9;
        item.position = slot % 9;
        item.originalPage = -1;
        items.add(item);
    }

    /**
     * The folder tile: up to nine member icons in a 3 by 3 grid.
     */
    public Bitmap createIcon(Context context) {
        int width = ScreenUtils.getFolderIconWidth();
        int height = ScreenUtils.getFolderIconHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(160, 200, 200, 200);
        int gap = width / 16;
        int cell = (width - gap * 4) / 3;
        for (int i = 0; i < items.size() && i < 9; i++) {
            ItemInfo item = items.get(i);
            Bitmap itemIcon = item.icon != null ? item.icon : ItemInfo.loadIcon(context, item);
            if (itemIcon != null) {
                int left = gap + (i % 3) * (cell + gap);
                int top = gap + (i / 3) * (cell + gap);
                canvas.drawBitmap(itemIcon, null, new Rect(left, top, left + cell, top + cell), null);
            }
        }
        return bitmap;
    }

    /**
     * Upserts the folder row by its id and saves its members under it, then clears other
     * occupants of the folder's slot.
     */
    public static void save(Context context, FolderInfo folder) {
        ContentValues values = new ContentValues();
        values.put("folder_id", folder.id);
        values.put("title", folder.title);
        values.put("page", folder.page);
        values.put("position", folder.position);
        byte[] icon = ItemInfo.toBytes(folder.icon);
        if (icon != null) {
            values.put("icon", icon);
        }
        ContentResolver r = context.getContentResolver();
        String[] idArgs = new String[]{String.valueOf(folder.id)};
        if (r.update(LauncherData.folderInfoUri, values, "folder_id=?", idArgs) == 0) {
            r.insert(LauncherData.folderInfoUri, values);
        }
        for (ItemInfo item : folder.items) {
            item.folderId = folder.id;
            ItemInfo.save(context, item);
        }
        if (folder.page != -1 && folder.position != -1) {
            r.delete(LauncherData.folderInfoUri, "page=? and position=? and folder_id!=?",
                    new String[]{String.valueOf(folder.page), String.valueOf(folder.position), String.valueOf(folder.id)});
            ItemInfo.deleteAt(context, folder.page, folder.position, -1);
        }
    }

    /**
     * Removes the folder in that top-level slot.
     */
    public static void deleteAt(Context context, int page, int position) {
        context.getContentResolver().delete(LauncherData.folderInfoUri, "page=? and position=?",
                new String[]{String.valueOf(page), String.valueOf(position)});
    }

    /**
     * The stored folders, each holding the items of the given list that name its id.
     */
    public static ArrayList<FolderInfo> loadAll(Context context, List<ItemInfo> apps) {
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
        Cursor cursor = context.getContentResolver().query(LauncherData.folderInfoUri,
                new String[]{"folder_id", "title", "page", "position", "icon"}, null, null, null);
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            FolderInfo folder = new FolderInfo();
            folder.id = cursor.getLong(0);
            folder.title = cursor.getString(1);
            folder.page = folder.storedPage = cursor.getInt(2);
            folder.position = folder.storedPosition = cursor.getInt(3);
            byte[] iconData = cursor.getBlob(4);
            if (iconData != null) {
                folder.icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
            }
            for (ItemInfo item : apps) {
                if (item.folderId == folder.id) {
                    folder.items.add(item);
                }
            }
            folders.add(folder);
        }
        cursor.close();
        return folders;
    }
}
