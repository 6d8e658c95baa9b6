/*
 * Robolectric tests that drive a started launcher's WorkSpace with synthetic touch events and
 * check what its home cells, search page, long-press menus and dialogs do. Before each test, setUp
 * rebuilds the device with five apps and registers one sms row and one call_log row, then starts
 * the launcher through LauncherTest.start. The helpers build on each other: touch sends one
 * MotionEvent and runs the main looper, idle advances looper time in 16 ms steps and draws after
 * each step, and tap and menuOf combine the two on the centre of a cell that cell looks up by
 * title. Results are read through Robolectric shadows: the next started activity's intent, the
 * latest toast and the latest alert dialog.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.activity.PreferenceActivity;
import theme.launcher.iphonelauncher.alauncher.model.Device;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the icon alpha checks and the sameAs
 * comparisons depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCellsTest {
    /**
     * Set in setUp and set again after the restart in the change-icon test, so every helper works
     * on the launcher that was started last.
     */
    private WorkSpace workspace;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.install("com.example.sms", "Messages", "android.intent.action.SENDTO");
        Device.install("com.example.dialer", "Phone", "android.intent.action.DIAL");
        Device.install("com.example.notes", "Notes");
        Device.install("com.example.maps", "Maps");
        Device.install("com.example.clock", "Clock", android.provider.AlarmClock.ACTION_SHOW_ALARMS);
        // The test for the Messages and Phone menus expects exactly these row values, "See you at
        // noon" and "5550199".
        FakeProvider.register("sms", new String[]{"body", "address"}, new Object[]{"See you at noon", "5550101"});
        FakeProvider.register("call_log", new String[]{"number"}, new Object[]{"5550199"});
        // start returns only once the boot view is invisible and the window has been drawn once,
        // so cells already have bounds for hit rects.
        workspace = LauncherTest.start();
    }

    /** Lets the time pass, with the frames that the system draws meanwhile. */
    private void idle(long millis) {
        // The loop rounds up to whole 16 ms frames: idle(100) runs the steps t = 0, 16, ..., 96,
        // which is 7 frames or 112 ms.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            LauncherTest.draw(workspace);
        }
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // The looper runs after every event, so work posted while handling one event is done
        // before the next event arrives.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches pages first, then the dock, in the order LauncherTest.cells gives, and returns the
     * first match. Cells in select mode are skipped because their title is read through getData
     * rather than getInfo. It returns null when no cell matches, so tap and menuOf then fail with
     * a NullPointerException.
     */
    private ItemCell cell(String title) {
        for (ItemCell cell : LauncherTest.cells(workspace)) {
            if (!cell.isSelectMode() && title.equals(cell.getInfo().title)) {
                return cell;
            }
        }
        return null;
    }

    private void tap(String title) {
        Rect icon = cell(title).getHitRect();
        // Down and up land on the same point, the centre of the cell's hit rect, so no move
        // happens in between.
        touch(MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY());
        touch(MotionEvent.ACTION_UP, icon.centerX(), icon.centerY());
        idle(500);
    }

    /** Long-presses the cell and returns the texts of its menu. */
    private ArrayList<String> menuOf(String title) {
        Rect icon = cell(title).getHitRect();
        touch(MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY());
        // Holding the press through 3000 ms of drawn frames before the release is what makes this
        // a long press rather than a tap.
        idle(3000);
        touch(MotionEvent.ACTION_UP, icon.centerX(), icon.centerY());
        ArrayList<String> texts = new ArrayList<String>();
        // Every TextView text in the layer is collected, not only the menu entries, so callers
        // check the result with contains or containsAll rather than equality.
        collect(workspace.touch3DLayer, texts);
        return texts;
    }

    /**
     * Walks the tree depth first in child order and appends each TextView's text, EditText and
     * Button included. Nothing happens for views that are neither a TextView nor a ViewGroup.
     */
    private static void collect(View view, ArrayList<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given text exactly,
     * or null if there is none. Callers then click its parent, the row that holds the label.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchFindsAnAppByTitleAndListsALaunchedAppAmongTheRecent() throws Exception {
        // A rightward swipe from x=20 to x=260 along y=200, with eleven moves 20 px apart. After
        // it settles, the test expects the sliding layer to be back at scroll 0.
        touch(MotionEvent.ACTION_DOWN, 20, 200);
        for (int x = 40; x <= 260; x += 20) {
            touch(MotionEvent.ACTION_MOVE, x, 200);
        }
        touch(MotionEvent.ACTION_UP, 260, 200);
        idle(1500);
        assertEquals(0, workspace.slidableLayer.getScrollX());

        workspace.searchPage.searchText.setText("ma");
        // A null result from find would throw here, so the test fails if no row shows Maps for the
        // query "ma".
        View result = (View) find(workspace.searchPage.findViewById(R.id.app_list), "Maps").getParent();
        Activity activity = (Activity) workspace.getContext();
        result.findViewById(R.id.delete_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call below sees only
        // the intent started by the info button.
        assertEquals("package:com.example.maps", shadowOf(activity).getNextStartedActivity().getDataString());
        result.findViewById(R.id.info_btn).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Clearing the query and going back returns to the home cells, so that tap can hit Notes.
        workspace.searchPage.searchText.setText("");
        workspace.onBackPressed();
        idle(1500);
        tap("Notes");
        Intent started = shadowOf((Activity) workspace.getContext()).getNextStartedActivity();
        assertEquals("com.example.notes.Main", started.getComponent().getClassName());
        // Real time passes here, not looper time, before the recent list is rebuilt.
        Thread.sleep(300);
        workspace.searchPage.refreshRecentApps();
        assertTrue(find(workspace.searchPage.findViewById(R.id.recent_app_grid), "Notes") != null);
    }

    @Test
    public void webSearchWithNoSearchAppLeavesTheLauncherRunning() throws Exception {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity handles, as a real device would. The assertion below then
        // shows that the launcher caught that failure instead of finishing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        workspace.searchPage.searchText.setText("weather");
        workspace.searchPage.findViewById(R.id.web_search_bar).performClick();
        assertTrue(!((Activity) workspace.getContext()).isFinishing());
    }

    @Test
    public void searchListsTheSettingsCellAndItsResultOpensTheSettingsScreen() throws Exception {
        Activity activity = (Activity) workspace.getContext();
        workspace.searchPage.searchText.setText("sett");
        // The settings entry is looked up by the launcher_settings string resource, not by a
        // literal title.
        View result = (View) find(workspace.searchPage.findViewById(R.id.app_list), activity.getString(R.string.launcher_settings)).getParent();
        result.performClick();
        assertEquals(PreferenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressMenuListsTheAppsActionsAndRenameIsSaved() throws Exception {
        ArrayList<String> menu = menuOf("Notes");
        Activity activity = (Activity) workspace.getContext();
        // Passing menu.toString() as the message prints every text collected from the layer when
        // the check fails.
        assertTrue(menu.toString(), menu.containsAll(java.util.Arrays.asList(activity.getString(R.string.app_detail),
                activity.getString(R.string.app_rename), activity.getString(R.string.change_icon))));

        ((View) find(workspace.touch3DLayer, activity.getString(R.string.app_rename)).getParent()).performClick();
        idle(1000);
        // The rename entry opens an AlertDialog, and the new title is entered in the field with id
        // editer.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editer)).setText("Memo");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The cell is looked up by its new title, so this throws if the cell in view still shows
        // Notes.
        assertEquals("Memo", cell("Memo").getInfo().title);
        boolean saved = false;
        for (Object row : ItemInfo.loadAll(activity)) {
            // The result is OR-ed across all rows, so a single stored row titled Memo is enough.
            saved |= "Memo".equals(((ItemInfo) row).title);
        }
        assertTrue(saved);
    }

    @Test
    public void messagingAndPhoneMenusListTheNewestMessagesAndCalls() throws Exception {
        assertTrue(menuOf("Messages").contains("See you at noon"));
        // The first menu is hidden and the flag is cleared directly, so that the Phone long press
        // starts from the same state as the first one.
        workspace.touch3DLayer.hideLayer(null);
        idle(1000);
        workspace.isIn3DTouchMode = false;
        assertTrue(menuOf("Phone").contains("5550199"));
    }

    @Test
    public void tapOnTheBoostCellCleansAndReports() throws Exception {
        tap("Boost");
        // Both looper time and real time pass, twice, before the toast is read.
        idle(5000);
        Thread.sleep(300);
        idle(5000);
        Activity activity = (Activity) workspace.getContext();
        String report = ShadowToast.getTextOfLatestToast();
        // Only the first five characters of boost_finish are compared, so anything that follows
        // them in the toast is not checked. substring throws if that string is shorter than five
        // characters.
        assertTrue(report, activity.getString(R.string.boost_allready_perfect).equals(report)
                || report.startsWith(activity.getString(R.string.boost_finish).substring(0, 5)));
    }

    @Test
    public void tapOnTheSettingsCellOpensTheSettingsScreen() throws Exception {
        tap("Settings");
        Intent started = shadowOf((Activity) workspace.getContext()).getNextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void changeIconAppliesAShapeAndSavesTheNewIconThatAResetKeeps() throws Exception {
        Activity activity = (Activity) workspace.getContext();
        // The returned texts are not needed; the long press only opens the layer so its
        // change-icon entry can be clicked.
        menuOf("Notes");
        ((View) find(workspace.touch3DLayer, activity.getString(R.string.change_icon)).getParent()).performClick();
        idle(1000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent that the change-icon entry started is used to build and set up the editor
        // activity, which Robolectric would not start by itself.
        Activity editor = org.robolectric.Robolectric.buildActivity(
                theme.launcher.iphonelauncher.alauncher.activity.EditIconActivity.class, intent).setup().get();
        android.graphics.Bitmap before = ItemInfo.loadIcon(activity, cell("Notes").getInfo());
        // The sample point sits near the top-left corner; for example, a 192 px icon gives x = 19
        // and pixel (19,19).
        int x = before.getWidth() / 10;
        assertTrue(android.graphics.Color.alpha(before.getPixel(x, x)) > 0);
        editor.findViewById(R.id.shape_2).performClick();
        editor.findViewById(R.id.apply_btn).performClick();
        android.graphics.Bitmap saved = ItemInfo.loadIcon(activity, cell("Notes").getInfo());
        // the round shape cuts away what the default rounded square keeps
        assertEquals(0, android.graphics.Color.alpha(saved.getPixel(x, x)));

        // After the reset broadcast, the device and the launcher are rebuilt. Both the icon in
        // memory and the stored icon must still show the transparent corner.
        activity.sendBroadcast(new Intent(theme.launcher.iphonelauncher.alauncher.activity.Launcher.ACTION_RESET));
        idle(1000);
        Device.reset();
        workspace = LauncherTest.start();
        assertEquals(0, android.graphics.Color.alpha(cell("Notes").getInfo().icon.getPixel(x, x)));
        assertEquals(0, android.graphics.Color.alpha(ItemInfo.loadIcon(activity, cell("Notes").getInfo()).getPixel(x, x)));
    }

    @Test
    public void clockCellDrawsTheLiveTime() throws Exception {
        ItemCell clock = cell("Clock");
        assertTrue(clock instanceof ClockView);
        // A copy is kept because the icon bitmap that the cell shows is compared again after time
        // has passed.
        android.graphics.Bitmap first = clock.getInfo().icon.copy(android.graphics.Bitmap.Config.ARGB_8888, false);
        Thread.sleep(1100);
        idle(1100);
        assertTrue(!first.sameAs(clock.getInfo().icon));

        // the face that a dragged clock paints at the next second is the face of a new clock
        Thread.sleep(1050 - System.currentTimeMillis() % 1000);
        ((ClockView) clock).clearBadge();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                workspace.getWidth(), workspace.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        clock.drawNormal(canvas, clock.getCellRect());
        // The new clock gets a copy of the dragged clock's info, but with the stale face taken
        // before the sleeps. It must therefore repaint its own face to match.
        ItemInfo info = new ItemInfo(clock.getInfo());
        info.icon = first;
        ClockView fresh = new ClockView(workspace.getContext(), info);
        fresh.drawItem(canvas, clock.getCellRect(), true);
        assertTrue(fresh.getInfo().icon.sameAs(clock.getInfo().icon));
    }

    @Test
    public void smartBoostCleansOnResumeAtTheChosenThreshold() throws Exception {
        // The smart boost threshold is stored as 5 before onResume is called.
        theme.launcher.iphonelauncher.alauncher.model.PreferenceStore.put((Activity) workspace.getContext(),
                theme.launcher.iphonelauncher.alauncher.utils.PrefKeys.SMART_BOOST, 5);
        // Clearing earlier toasts means any toast read below can only have come from this resume.
        ShadowToast.reset();
        workspace.onResume();
        idle(5000);
        Thread.sleep(300);
        idle(5000);
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void settingsCellMenuOffersWallpaperHiddenAppsAndARestartThatRebuilds() throws Exception {
        Activity activity = (Activity) workspace.getContext();
        ArrayList<String> menu = menuOf("Settings");
        assertTrue(menu.toString(), menu.containsAll(java.util.Arrays.asList(activity.getString(R.string.menu_wallpaper),
                activity.getString(R.string.hidden_apps), activity.getString(R.string.menu_restart))));
        ((View) find(workspace.touch3DLayer, activity.getString(R.string.menu_restart)).getParent()).performClick();
        idle(1000);
        // The restart entry is expected to destroy the running activity within a second of looper
        // time.
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void tapOnAnAppClearsItsBadge() throws Exception {
        theme.launcher.iphonelauncher.alauncher.model.BadgeManager.getInstance().addNotification(3, "com.example.maps");
        // 100 ms of drawn frames lets the added badge count reach the Maps cell before it is read.
        idle(100);
        assertEquals(3, cell("Maps").getBadgeCount());
        tap("Maps");
        assertEquals(0, cell("Maps").getBadgeCount());
    }
}
