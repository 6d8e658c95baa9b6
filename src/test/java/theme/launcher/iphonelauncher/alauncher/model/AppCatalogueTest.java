/*
 * Robolectric tests for how AppManager builds the home-screen list, and for hiding, search,
 * category lookup, badge counts and package visibility. Each test starts from setUp, which clears
 * the model singletons and installs four apps. Two of those apps answer SENDTO with an smsto
 * scheme and DIAL. Tests save rows through ItemInfo.save or FolderInfo.save before calling
 * loadItems, because the load merges that stored state with the installed apps. byActivity then
 * keys the result so assertions can look entries up by activity name.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppCatalogueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton fields first keeps a manager left over from an earlier test from
        // answering in this one.
        Device.reset();
        Device.install("com.example.notes", "Notes");
        // The SENDTO and DIAL filters are what the load test expects to turn into TYPE_MESSAGE and
        // TYPE_PHONE.
        Device.install("com.example.sms", "Messages", "android.intent.action.SENDTO");
        Device.install("com.example.dialer", "Phone", "android.intent.action.DIAL");
        Device.install("com.example.maps", "Maps");
    }

    /**
     * Entries that are not ItemInfo are cast to FolderInfo, so any other type throws
     * ClassCastException. Two entries with the same activity name, or two folders with the same
     * title, collapse to one key, and the later one wins.
     */
    private static Map<String, Object> byActivity(List<Object> items) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Object item : items) {
            map.put(item instanceof ItemInfo ? ((ItemInfo) item).activityName : "folder:" + ((FolderInfo) item).title, item);
        }
        return map;
    }

    @Test
    public void loadItemsPutsStoredFirstAppendsNewLeavesHiddenOutAndAssignsTypes() throws Exception {
        // A stored row for an installed app, on page 1 slot 4 with its own title. The test expects
        // it first in the list, with the stored title and position kept.
        ItemInfo stored = new ItemInfo();
        stored.packageName = "com.example.maps";
        stored.activityName = "com.example.maps.Main";
        stored.title = "My maps";
        stored.page = 1;
        stored.position = 4;
        ItemInfo.save(context, stored);
        // A stored row for a package that is not installed; loadItems is expected to drop it.
        ItemInfo gone = new ItemInfo();
        gone.packageName = gone.activityName = gone.title = "com.example.removed";
        ItemInfo.save(context, gone);
        // Notes is taken from the installed apps and hidden before the load, so it should not
        // appear.
        ItemInfo notes = AppManager.getInstance().getAppsForPackage(context, "com.example.notes").get(0);
        HiddenAppManager.getInstance().hide(notes);

        ArrayList<Object> items = AppManager.getInstance().loadItems(context);
        ItemInfo first = (ItemInfo) items.get(0);
        assertEquals("My maps", first.title);
        assertEquals(4, first.position);
        Map<String, Object> map = byActivity(items);
        assertFalse(map.containsKey("com.example.notes.Main"));
        assertFalse(map.containsKey("com.example.removed"));
        assertEquals(ItemInfo.TYPE_MESSAGE, ((ItemInfo) map.get("com.example.sms.Main")).type);
        assertEquals(ItemInfo.TYPE_PHONE, ((ItemInfo) map.get("com.example.dialer.Main")).type);
        // Apps with no stored row are appended with page -1.
        assertEquals(-1, ((ItemInfo) map.get("com.example.sms.Main")).page);
        assertEquals(ItemInfo.TYPE_BOOST, ((ItemInfo) map.get(ItemInfo.BOOST_ACTIVITY)).type);
        assertEquals(ItemInfo.TYPE_SETTINGS, ((ItemInfo) map.get(ItemInfo.SETTINGS_ACTIVITY)).type);
        // Maps, Messages and Phone (3), plus the boost and settings entries (5), plus the
        // launcher's own activity makes 6. Notes is left out because it is hidden, and the removed
        // package because it is not installed.
        assertEquals(6, items.size()); // with the launcher itself

        // A second load must give the same keys, so reloading neither duplicates nor drops
        // entries.
        assertEquals(map.keySet(), byActivity(AppManager.getInstance().loadItems(context)).keySet());
    }

    @Test
    public void storedFolderComesBackWithItsInstalledMembers() {
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.page = 0;
        folder.position = 1;
        // One of the three members is not installed, so only two should come back in the folder.
        for (String pkg : new String[]{"com.example.notes", "com.example.maps", "com.example.removed"}) {
            ItemInfo item = new ItemInfo();
            item.packageName = item.title = pkg;
            item.activityName = pkg + ".Main";
            folder.addItem(item);
        }
        FolderInfo.save(context, folder);

        Map<String, Object> map = byActivity(AppManager.getInstance().loadItems(context));
        FolderInfo loaded = (FolderInfo) map.get("folder:Tools");
        assertEquals(2, loaded.items.size());
        // Notes lives only inside the folder and is not also listed at top level, while Messages,
        // which has no stored row, is appended outside it.
        assertFalse(map.containsKey("com.example.notes.Main"));
        assertTrue(map.containsKey("com.example.sms.Main"));
    }

    @Test
    public void searchFindsVisibleAppsByTitle() {
        // The search runs over the list built by this load.
        AppManager.getInstance().loadItems(context);
        // Of the installed titles, only "Maps" contains "ma", so this expects matching that
        // ignores case.
        List<ItemInfo> found = AppManager.getInstance().search("MA");
        assertEquals(1, found.size());
        assertEquals("com.example.maps", found.get(0).packageName);
        // An empty query returns nothing rather than every app.
        assertTrue(AppManager.getInstance().search("").isEmpty());
    }

    @Test
    public void knownPackagesAnswerTheirCategoryAndUnknownOnesNone() {
        // initialize must run before forPackage can answer.
        AppCategory.initialize(context);
        assertEquals(context.getString(theme.launcher.iphonelauncher.R.string.cat_system), AppCategory.forPackage("com.android.settings").categoryName);
        assertEquals(context.getString(theme.launcher.iphonelauncher.R.string.cat_tool), AppCategory.forPackage("com.android.calculator2").categoryName);
        // An unknown package gives null, not an empty category.
        assertEquals(null, AppCategory.forPackage("com.example.unknown"));
    }

    @Test
    public void hiddenAppSurvivesAReloadAndUnhides() throws Exception {
        ItemInfo maps = AppManager.getInstance().getAppsForPackage(context, "com.example.maps").get(0);
        // save writes the hidden set out; the reset that follows drops the in-memory manager, so
        // isHidden and the title must come from what was saved.
        HiddenAppManager.getInstance().hide(maps);
        HiddenAppManager.getInstance().save();
        Device.reset();
        assertTrue(HiddenAppManager.getInstance().isHidden("com.example.maps.Main"));
        assertEquals("Maps", ((ItemInfo) HiddenAppManager.getInstance().getHiddenApps().get(0)).title);

        // Unhiding is checked the same way: remove, save, forget the singleton, then ask again.
        HiddenAppManager.getInstance().remove(maps);
        HiddenAppManager.getInstance().save();
        Device.reset();
        assertFalse(HiddenAppManager.getInstance().isHidden("com.example.maps.Main"));
    }

    @Test
    public void badgeCountsAddRemoveClearAndReachTheHandler() {
        // Collects every message the badge manager posts, in order.
        final List<NotificationInfo> posted = new ArrayList<NotificationInfo>();
        BadgeManager badges = BadgeManager.getInstance();
        badges.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                assertEquals(2, msg.what);
                posted.add((NotificationInfo) msg.obj);
            }
        });
        // Counts traced: sms 2, then 3, then removing 5 leaves 0 rather than -2, then maps 1. Four
        // changes give four posts, and the third carries count 0.
        badges.addNotification(2, "com.example.sms");
        badges.addNotification(1, "com.example.sms");
        badges.removeNotification(5, "com.example.sms");
        badges.addNotification(1, "com.example.maps");
        // Runs the messages queued on the main looper; without this, posted would still be empty.
        ShadowLooper.idleMainLooper();
        assertEquals(4, posted.size());
        assertEquals(0, posted.get(2).count);
        assertEquals(1, badges.getBadgeCount("com.example.maps"));
        // After clear, getCount for the package reads 0.
        badges.clear("com.example.maps");
        assertEquals(0, badges.getCount("com.example.maps"));

        // Visibility is tracked per package: disabling Maps leaves Messages visible, and enabling
        // restores Maps.
        AppVisibilityManager.getInstance().disablePackage("com.example.maps");
        assertFalse(AppVisibilityManager.getInstance().isVisible("com.example.maps"));
        assertTrue(AppVisibilityManager.getInstance().isVisible("com.example.sms"));
        AppVisibilityManager.getInstance().enablePackage("com.example.maps");
        assertTrue(AppVisibilityManager.getInstance().isVisible("com.example.maps"));
    }
}
