/*
 * Robolectric tests of the storage layer, each writing through a model class and reading it back.
 * The code under test is ItemInfo rows and icons, UsageRecord counts and order, FolderInfo rows
 * with their members, the LauncherData content provider's change notices and MIME types, and
 * PreferenceStore values. The item helper gives each app a solid red 8x8 icon, so the icon round
 * trip can be checked by one pixel.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an app item whose activity is pkg + ".Main" and whose title is pkg.
     */
    private static ItemInfo item(String pkg, int page, int position) {
        ItemInfo info = new ItemInfo();
        info.packageName = pkg;
        info.activityName = pkg + ".Main";
        info.title = pkg;
        info.page = page;
        info.position = position;
        info.icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        info.icon.eraseColor(Color.RED);
        return info;
    }

    @Test
    public void savedItemComesBackAndEvictsTheSlotsOldOccupant() {
        ItemInfo.save(context, item("com.a", 0, 3));
        ArrayList loaded = ItemInfo.loadAll(context);
        assertEquals(1, loaded.size());
        ItemInfo a = (ItemInfo) loaded.get(0);
        assertEquals("com.a.Main", a.activityName);
        assertEquals(3, a.position);
        // An item saved outside any folder comes back with folderId -1.
        assertEquals(-1, a.folderId);
        // The icon is read back through loadIcon; pixel (1, 1) of the saved solid-red bitmap must
        // still be red.
        assertEquals(Color.RED, ItemInfo.loadIcon(context, a).getPixel(1, 1));

        // Saving a second app into the same page 0, slot 3 replaces the first row instead of
        // adding one.
        ItemInfo.save(context, item("com.b", 0, 3));
        loaded = ItemInfo.loadAll(context);
        assertEquals(1, loaded.size());
        assertEquals("com.b", ((ItemInfo) loaded.get(0)).packageName);
    }

    @Test
    public void usageCountsRepeatsAndListsNewestFirstWithinTheLimit() throws Exception {
        UsageRecord.recordUsage(context, "com.a", "com.a.Main");
        // The pauses make the three timestamps differ, so newest-first order is defined.
        Thread.sleep(5);
        UsageRecord.recordUsage(context, "com.b", "com.b.Main");
        Thread.sleep(5);
        UsageRecord.recordUsage(context, "com.a", "com.a.Main");

        // A limit of 0 returns every record; a limit of 1 returns only the newest.
        List all = UsageRecord.loadRecent(context, 0);
        assertEquals(2, all.size());
        UsageRecord newest = (UsageRecord) all.get(0);
        assertEquals("com.a", newest.packageName);
        // The two uses of com.a share one record with useTimes 2, which is why there are two
        // records and not three.
        assertEquals(2, newest.useTimes);
        assertEquals(1, UsageRecord.loadRecent(context, 1).size());
    }

    @Test
    public void savedFolderComesBackWithItsItems() {
        FolderInfo folder = new FolderInfo();
        folder.title = "Games";
        folder.page = 1;
        folder.position = 2;
        folder.addItem(item("com.a", 0, 0));
        folder.addItem(item("com.b", 0, 1));
        FolderInfo.save(context, folder);

        ArrayList apps = ItemInfo.loadAll(context);
        // Folder loading takes the app list from ItemInfo.loadAll, and the folder's members come
        // back through it.
        List<FolderInfo> folders = FolderInfo.loadAll(context, apps);
        assertEquals(1, folders.size());
        FolderInfo loaded = folders.get(0);
        // save gives the folder an id, which the test reads back from the same object.
        assertEquals(folder.id, loaded.id);
        assertEquals("Games", loaded.title);
        assertEquals(2, loaded.items.size());
        // Each member comes back with the folder's id as its folderId.
        assertEquals(folder.id, loaded.items.get(1).folderId);
        // members keep no decoded icon; the folder's slot is where it was saved
        assertNull(loaded.items.get(0).icon);
        assertEquals(2, loaded.position);

        // deleteAt finds the folder by the page and slot where it was saved (1, 2).
        FolderInfo.deleteAt(context, 1, 2);
        assertTrue(FolderInfo.loadAll(context, apps).isEmpty());
    }

    @Test
    public void providerNotifiesAsAskedAndTypesListAndItemUris() {
        final List<Uri> changes = new ArrayList<Uri>();
        // Observing the authority root with descendants on means changes to any table URI under it
        // reach this observer.
        context.getContentResolver().registerContentObserver(Uri.parse("content://theme.launcher.iphonelauncher.ilauncher.provider"), true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri);
                    }
                });
        ContentValues values = new ContentValues();
        values.put("package", "com.a");
        Uri inserted = context.getContentResolver().insert(LauncherData.appUsageUri, values);
        // The notify=false query parameter asks the provider not to send a change notice for this
        // update.
        Uri quiet = Uri.parse("content://theme.launcher.iphonelauncher.ilauncher.provider/app_usage_table?notify=false");
        context.getContentResolver().update(quiet, values, null, null);
        // This delete matches no rows, and the test expects no notice from it, which leaves the
        // insert as the only change.
        context.getContentResolver().delete(LauncherData.appUsageUri, "package=?", new String[]{"none"});
        // onChange is posted to the main-looper handler, so the looper must run before changes is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, changes.size());
        assertEquals(inserted, changes.get(0));
        // The first row of the table gets id 1, and the returned URI is the table path with that
        // id appended.
        assertTrue(inserted.getPath().endsWith("/app_usage_table/1"));

        // The provider is created directly because getType needs no attached context here.
        LauncherData provider = new LauncherData();
        // The table URI gets a "dir" type and a URI ending in a row id gets an "item" type, each
        // naming the table.
        assertEquals("vnd.android.cursor.dir/appinfo_table", provider.getType(LauncherData.appInfoUri));
        assertEquals("vnd.android.cursor.item/app_usage_table", provider.getType(inserted));
    }

    @Test
    public void preferencesReadBackAndANullStringRemovesTheSetting() {
        // Stored as an int, and TransitionEffect.getSavedEffect reads the same key.
        PreferenceStore.put(context, PrefKeys.TRANSITION_EFFECT, 4);
        PreferenceStore.put(context, PrefKeys.THEME, "flat");

        assertEquals(4, TransitionEffect.getSavedEffect(context));
        assertEquals("flat", PreferenceStore.getString(context, PrefKeys.THEME, null));
        // The cast selects the String overload; putting null removes the key, so the read falls
        // back to its default null.
        PreferenceStore.put(context, PrefKeys.THEME, (String) null);
        assertNull(PreferenceStore.getString(context, PrefKeys.THEME, null));
    }
}
