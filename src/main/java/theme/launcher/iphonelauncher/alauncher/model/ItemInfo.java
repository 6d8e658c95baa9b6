/*
 * Holds one launcher item and converts it to and from rows of the appinfo table served by
 * LauncherData. loadAll and loadIcon read rows and decode PNG icon blobs into bitmaps; save and
 * saveWithIcon upsert a row keyed by package and activity name, then clear other rows at the same
 * page, position and folder, plus a folder at that slot for top-level items. createBoostItem and
 * createSettingsItem build built-in items with blank bitmaps sized by ScreenUtils. The item type
 * is never written, so it lives only in memory.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

public class ItemInfo {
    /**
     * Kind codes for type; the no-arg constructor leaves type at 0, which matches none of them.
     */
    public static int TYPE_MESSAGE = 1;
    public static int TYPE_PHONE = 2;
    public static int TYPE_BOOST = 3;
    public static int TYPE_CALENDAR = 4;
    public static int TYPE_CLOCK = 5;
    public static int TYPE_PHOTO = 6;
    public static int TYPE_NOTE = 7;
    public static int TYPE_SETTINGS = 8;

    /**
     * Built-in items use these strings as both package and activity name, which makes them the key
     * of their database row.
     */
    public static String BOOST_ACTIVITY = "boost";
    public static String WALLPAPER_ACTIVITY = "wallpaper";
    public static String SETTINGS_ACTIVITY = "home.setting";

    public int type;
    public String packageName;
    public String activityName;
    public String title;
    /**
     * -1 means the item is not in a folder; save removes a folder at the item's slot only for -1,
     * while loadAll decodes the icon for any value of 0 or less.
     */
    public long folderId;

    /**
     * Position information
     */
    public int page;
    public int position;
    public int originalPage;
    public int originalPosition;

    /**
     * 1 for the built-in items made by the factories here, 0 by default.
     */
    public int isSystem;
    public Bitmap icon;

    /**
     * Columns named in every query here; the getColumnIndex lookups in loadIcon and loadAll depend
     * on these names.
     */
    private static String[] PROJECTION = {
            "_id",
            "title",
            "activity",
            "package",
            "icon",
            "issystem",
            "page",
            "position",
            "folder_id"
    };

    /**
     * -1 marks an unset slot and no folder; save checks page and position against -1 before
     * clearing an occupied slot.
     */
    public ItemInfo() {
        packageName = null;
        activityName = null;
        title = null;
        folderId = -1;
        page = -1;
        position = -1;
        originalPage = -1;
        originalPosition = -1;
        isSystem = 0;
        icon = null;
    }

    /**
     * The source must have non-null package, activity and title, since new String(null) throws;
     * the icon bitmap is shared by both objects, not copied.
     */
    public ItemInfo(ItemInfo iconInfo) {
        type = iconInfo.type;
        packageName = new String(iconInfo.packageName);
        activityName = new String(iconInfo.activityName);
        title = new String(iconInfo.title);
        folderId = iconInfo.folderId;
        page = iconInfo.page;
        position = iconInfo.position;
        originalPage = iconInfo.originalPage;
        originalPosition = iconInfo.originalPosition;
        isSystem = iconInfo.isSystem;
        icon = iconInfo.icon;
    }

    /**
     * Returns the decoded icon of the first row matching the item's package and activity, or null
     * when the item is null, the query fails, no row matches, the blob is null or it cannot be
     * decoded.
     */
    public static Bitmap loadIcon(Context context, ItemInfo item) {
        Cursor cursor;
        Bitmap bitmap = null;
        if (null == item)
            return null;
        // String.valueOf turns a null name into the text "null", so a null field matches only a
        // row storing that literal text.
        cursor = context.getContentResolver().query(LauncherData.appInfoUri, PROJECTION,
                "package" + "=?" + " and " + "activity" + "=?",
                new String[]{String.valueOf(item.packageName), String.valueOf(item.activityName)}, null);

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                byte[] iconData = cursor.getBlob(cursor.getColumnIndex("icon"));

                if (null != iconData) {
                    bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
                }
            }

            // Closed whether or not a row matched, so the cursor never leaks on the empty path.
            cursor.close();
        }
        return bitmap;
    }

    /**
     * Returns every row as an ItemInfo in cursor order, or null rather than an empty list when the
     * query fails or the table has no rows.
     */
    public static ArrayList loadAll(Context context) {
        Cursor cursor = null;
        ArrayList appIcons = null;
        ItemInfo iconInfo = null;

        cursor = context.getContentResolver().query(LauncherData.appInfoUri, PROJECTION, null, null, null);

        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
            } else {
                appIcons = new ArrayList();

                do {
                    iconInfo = new ItemInfo();

                    iconInfo.title = cursor.getString(cursor
                            .getColumnIndex("title"));
                    iconInfo.packageName = cursor.getString(cursor
                            .getColumnIndex("package"));
                    iconInfo.activityName = cursor.getString(cursor
                            .getColumnIndex("activity"));
                    iconInfo.folderId = cursor.getLong(cursor
                            .getColumnIndex("folder_id"));
                    iconInfo.isSystem = cursor.getInt(cursor
                            .getColumnIndex("issystem"));
                    iconInfo.page = cursor.getInt(cursor
                            .getColumnIndex("page"));
                    iconInfo.position = cursor.getInt(cursor
                            .getColumnIndex("position"));
                    // Right after loading, the original slot equals the stored slot.
                    iconInfo.originalPage = iconInfo.page;
                    iconInfo.originalPosition = iconInfo.position;

                    // Only items with folderId 0 or below get a decoded icon; items inside a
                    // folder come back with a null icon and need loadIcon for it.
                    if (iconInfo.folderId <= 0) {
                        byte[] iconData = cursor.getBlob(cursor
                                .getColumnIndex("icon"));

                        if (iconData != null) {
                            iconInfo.icon = BitmapFactory
                                    .decodeByteArray(iconData, 0, iconData.length);
                        }
                    }

                    appIcons.add(iconInfo);
                } while (cursor.moveToNext());

                cursor.close();
            }
        }

        return appIcons;
    }

    /**
     * The bitmap is a blank, fully transparent ARGB_8888 bitmap of the configured icon size; the
     * title is read through the application singleton, so that must exist first.
     */
    public static ItemInfo createBoostItem() {
        ItemInfo iconInfo = null;
        Context context = LaucherApplication.getInstance();

        iconInfo = new ItemInfo();
        iconInfo.title = context.getResources().getString(R.string.item_boost_title);
        iconInfo.type = TYPE_BOOST;
        iconInfo.activityName = BOOST_ACTIVITY;
        iconInfo.packageName = BOOST_ACTIVITY;
        iconInfo.isSystem = 1;
        iconInfo.icon = Bitmap.createBitmap(ScreenUtils.getIconWidth(), ScreenUtils.getIconHeight(), Bitmap.Config.ARGB_8888);

        return iconInfo;
    }


    /**
     * Deletes every row at the given slot; the numbers are concatenated into the where clause, so
     * page 2, position 5, folder -1 gives page=2 and position=5 and folder_id=-1.
     */
    public static void deleteAt(Context context, int page, int position, long folderId) {
        ContentResolver r = context.getContentResolver();
        String where = "page" + "=" + page + " and "
                + "position" + "=" + position + " and "
                + "folder_id" + "=" + folderId;
        r.delete(LauncherData.appInfoUri, where, null);
    }


    /**
     * Encodes the bitmap as PNG, where the quality value 100 has no effect because PNG is
     * lossless; a null or recycled bitmap gives null, which is stored as a null icon blob.
     */
    static byte[] toBytes(Bitmap icon) {
        byte[] iconData = null;

        if (null != icon && !icon.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            iconData = out.toByteArray();
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return iconData;
    }

    /**
     * Built like createBoostItem, with SETTINGS_ACTIVITY as its key and TYPE_SETTINGS as its type.
     */
    public static ItemInfo createSettingsItem() {
        ItemInfo iconInfo = null;
        Context context = LaucherApplication.getInstance();

        iconInfo = new ItemInfo();
        iconInfo.title = context.getResources().getString(R.string.launcher_settings);
        iconInfo.type = TYPE_SETTINGS;
        iconInfo.activityName = SETTINGS_ACTIVITY;
        iconInfo.packageName = SETTINGS_ACTIVITY;
        iconInfo.isSystem = 1;
        iconInfo.icon = Bitmap.createBitmap(ScreenUtils.getIconWidth(), ScreenUtils.getIconHeight(), Bitmap.Config.ARGB_8888);

        return iconInfo;
    }

    /**
     * Upserts the item by package and activity name; on update the stored icon is kept unless
     * LaucherApplication's changed flag is true, while new rows always get the icon.
     */
    public static void save(Context context, ItemInfo iconInfo) {
        if (null != iconInfo) {
            Bitmap bitmap = iconInfo.icon;
            ContentValues values = new ContentValues();

            values.put("title", iconInfo.title);
            values.put("package", iconInfo.packageName);
            values.put("activity", iconInfo.activityName);
            values.put("folder_id", iconInfo.folderId);
            values.put("issystem", iconInfo.isSystem);
            values.put("page", iconInfo.page);
            values.put("position", iconInfo.position);

            ContentResolver r = context.getContentResolver();

            // The same key arguments serve the lookup, the update and the exclusion in the slot
            // cleanup below.
            String[] nameArgs = new String[]{String.valueOf(iconInfo.packageName), String.valueOf(iconInfo.activityName)};
            Cursor cursor = r.query(LauncherData.appInfoUri, PROJECTION,
                    "package" + "=?" + " and "
                            + "activity" + "=?",
                    nameArgs, null);

            // A null cursor counts as no existing row, so the item is inserted and the slot
            // cleanup below is skipped.
            if (cursor == null) {
                values.put("icon", toBytes(bitmap));
                r.insert(LauncherData.appInfoUri, values);
            } else {
                if (cursor.getCount() != 0) {
                    // the stored icon is only replaced when the application flag is set
                    if (LaucherApplication.getInstance().isChanged()) {
                        values.put("icon", toBytes(bitmap));
                    }
                    r.update(LauncherData.appInfoUri, values,
                            "package" + "=?" + " and "
                                    + "activity" + "=?",
                            nameArgs);
                } else {
                    values.put("icon", toBytes(bitmap));
                    r.insert(LauncherData.appInfoUri, values);
                }
                cursor.close();
                // Placing an item evicts others at its slot: saving at page 1, position 3 with
                // folder -1 deletes other rows there, then removes any folder at page 1, position
                // 3.
                if (iconInfo.page != -1 && iconInfo.position != -1) {
                    // Both inequalities must hold, so a row at this slot that shares only the
                    // package or only the activity name with this item is not deleted.
                    String where = "page" + "=" + iconInfo.page + " and "
                            + "position" + "=" + iconInfo.position + " and "
                            + "folder_id" + "=" + iconInfo.folderId + " and "
                            + "package" + "!=?" + " and "
                            + "activity" + "!=?";
                    r.delete(LauncherData.appInfoUri, where, nameArgs);
                    if (iconInfo.folderId == -1) {
                        FolderInfo.deleteAt(context, iconInfo.page, iconInfo.position);
                    }
                }
            }
        }
    }

    /**
     * Same flow as save, except the icon blob is written on every insert and update, whatever the
     * changed flag says.
     */
    public static void saveWithIcon(final Context context, final ItemInfo iconInfo) {
        if (null != iconInfo) {
            Bitmap bitmap = iconInfo.icon;
            ContentValues values = new ContentValues();

            values.put("title", iconInfo.title);
            values.put("package", iconInfo.packageName);
            values.put("activity", iconInfo.activityName);
            values.put("folder_id", iconInfo.folderId);
            values.put("issystem", iconInfo.isSystem);
            values.put("page", iconInfo.page);
            values.put("position", iconInfo.position);
            values.put("icon", toBytes(bitmap));

            ContentResolver r = context.getContentResolver();

            String[] nameArgs = new String[]{String.valueOf(iconInfo.packageName), String.valueOf(iconInfo.activityName)};
            Cursor cursor = r.query(LauncherData.appInfoUri, PROJECTION,
                    "package" + "=?" + " and "
                            + "activity" + "=?",
                    nameArgs, null);

            if (cursor == null) {
                r.insert(LauncherData.appInfoUri, values);
            } else {
                if (cursor.getCount() != 0) {
                    r.update(LauncherData.appInfoUri, values,
                            "package" + "=?" + " and "
                                    + "activity" + "=?",
                            nameArgs);
                } else {
                    r.insert(LauncherData.appInfoUri, values);
                }

                cursor.close();
                if (iconInfo.page != -1 && iconInfo.position != -1) {
                    String where = "page" + "=" + iconInfo.page + " and "
                            + "position" + "=" + iconInfo.position + " and "
                            + "folder_id" + "=" + iconInfo.folderId + " and "
                            + "package" + "!=?" + " and "
                            + "activity" + "!=?";
                    r.delete(LauncherData.appInfoUri, where, nameArgs);
                    if (iconInfo.folderId == -1) {
                        FolderInfo.deleteAt(context, iconInfo.page, iconInfo.position);
                    }
                }
            }
        }
    }
}
