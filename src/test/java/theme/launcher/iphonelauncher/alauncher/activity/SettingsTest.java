/*
 * Robolectric tests for the settings screen. Each test picks an option, checks that it is stored,
 * lets the launcher restart, and checks that a new launcher uses the choice. Update checks and the
 * device report go to a local UpdateServer. That server is started on a free port and reads a
 * temporary release file, which the tests rewrite to change what it reports. Real-time waits with
 * looper idling let network and loading threads finish and post their results.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.Device;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.view.PageContainer;
import theme.launcher.iphonelauncher.server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The local server each test's update and report requests reach.
     */
    private UpdateServer server;
    /**
     * The release properties file the server reads; writeRelease replaces its contents.
     */
    private File release;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.install("com.example.notes", "Notes");
        release = File.createTempFile("release", ".properties");
        // Port 0 lets the server take any free port; getPort gives the port that was actually
        // bound.
        server = new UpdateServer(0, release.getPath());
        // Points the app at the local server before any launcher starts.
        PreferenceStore.put(RuntimeEnvironment.getApplication(), PrefKeys.SERVER_URL, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        // Stopping the server and deleting the file lets the next test start its own.
        server.stop();
        release.delete();
    }

    private void writeRelease(int versionCode) throws Exception {
        FileWriter out = new FileWriter(release);
        // Only version_code changes between tests: 1 is reported as the latest version and 2 is
        // offered as an upgrade.
        out.write("version_code=" + versionCode + "\nversion_name=9.9\napk=http://127.0.0.1/l.apk\nupgrade_info=New\n");
        out.close();
    }

    private static void idle(long millis) {
        // Moves the looper clock forward without any real waiting.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(long millis) throws Exception {
        // Real time passes in 20 ms steps, with an idle after each. The total is rounded up to
        // whole steps: 10 gives one 20 ms step and 500 gives 25 steps.
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Launcher startLauncher() throws Exception {
        // Each round is waitFor(10), which is one 20 ms step, so 300 rounds allow about 6 s for
        // isBooted.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 300 && !launcher.isBooted; i++) {
            waitFor(10);
        }
        return launcher;
    }

    private static PreferenceActivity openSettings(Activity from) {
        // Starts settings with an intent that comes from the launcher, as a real start would.
        return Robolectric.buildActivity(PreferenceActivity.class, new Intent(from, PreferenceActivity.class)).setup().get();
    }

    /** Opens the option list that the row starts and taps the option with that text. */
    private static void choose(PreferenceActivity settings, int row, String option) {
        // The row starts a SingleSelectActivity, which is built from the intent the row started.
        // Every row whose title matches the option is tapped, and nothing is tapped if none
        // matches. The 100 ms idle then lets the choice be applied.
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SingleSelectActivity list = Robolectric.buildActivity(SingleSelectActivity.class, intent).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.list);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row1 = listView.getChildAt(i);
            if (option.equals(((TextView) row1.findViewById(R.id.title)).getText().toString())) {
                row1.performClick();
            }
        }
        idle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pageColumnsChoiceIsStoredAndTheResetHomeScreenUsesIt() throws Exception {
        Launcher launcher = startLauncher();
        PreferenceActivity settings = openSettings(launcher);
        choose(settings, R.id.page_app_column, "5");
        assertEquals(5, PreferenceStore.getInt(settings, PrefKeys.PAGE_APP_COLUMN, 4));
        idle(100);
        // Storing the column count destroys the running launcher.
        assertTrue(launcher.isDestroyed());
        Launcher rebuilt = startLauncher();
        PageContainer pages = (PageContainer) rebuilt.findViewById(R.id.page_container);
        View root = rebuilt.getWindow().getDecorView();
        // Drawing the whole window into a bitmap makes layout and drawing run, so the cells get
        // their rectangles.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        int cellWidth = pages.getPage(0).getItemList().get(0).getCellRect().width();
        // A 1080 px container expects a cell about 216 px wide, give or take 27 px.
        assertEquals(pages.getWidth() / 5, cellWidth, pages.getWidth() / 40);
        settings = openSettings(launcher);
        assertEquals("5", text(settings, R.id.page_app_column_value));
    }

    private static theme.launcher.iphonelauncher.alauncher.view.ItemCell cell(Launcher launcher, String title) {
        for (theme.launcher.iphonelauncher.alauncher.view.ItemCell cell : ((PageContainer) launcher.findViewById(R.id.page_container)).getItemList()) {
            if (title.equals(cell.getInfo().title)) {
                return cell;
            }
        }
        // Throws with the missing title instead of returning null.
        throw new AssertionError("no " + title + " cell");
    }

    private static java.util.ArrayList<String> titles(Launcher launcher) {
        java.util.ArrayList<String> titles = new java.util.ArrayList<String>();
        for (theme.launcher.iphonelauncher.alauncher.view.ItemCell cell : ((PageContainer) launcher.findViewById(R.id.page_container)).getItemList()) {
            titles.add(cell.getInfo().title);
        }
        return titles;
    }

    @Test
    public void fewerPageRowsMoveTheAppsThatNoLongerFitToTheLastPage() throws Exception {
        // With 18 more apps plus Notes, the items no longer fit in 16 slots.
        for (int i = 0; i < 18; i++) {
            Device.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = startLauncher();
        waitFor(500);
        int count = titles(launcher).size();
        assertTrue(count > 16);
        // With 4 rows and the column count at its default of 4, a page holds 16 slots.
        choose(openSettings(launcher), R.id.page_app_row, "4");
        Launcher rebuilt = startLauncher();
        assertEquals(count, titles(rebuilt).size());
        waitFor(500);
        for (Object item : theme.launcher.iphonelauncher.alauncher.model.ItemInfo.loadAll(rebuilt)) {
            // Every stored item must sit at a position from 0 to 15, so no page goes past 16
            // slots.
            assertTrue(((theme.launcher.iphonelauncher.alauncher.model.ItemInfo) item).position < 16);
        }
        Device.reset();
        // A fresh start loads the same number of cells, so no item was lost when positions were
        // rewritten.
        assertEquals(count, titles(startLauncher()).size());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void chosenIconStyleGivesTheAppItsPicture() throws Exception {
        // An icon style is a folder in the theme directory holding one PNG per package name.
        File neon = new File(theme.launcher.iphonelauncher.alauncher.utils.AppDirectories.getThemeDir(), "Neon");
        neon.mkdirs();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        java.io.FileOutputStream out = new java.io.FileOutputStream(new File(neon, "com.example.notes.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Launcher launcher = startLauncher();
        choose(openSettings(launcher), R.id.icon_pack_row, "Neon");
        Bitmap icon = cell(startLauncher(), "Notes").getInfo().icon;
        // The Notes icon must show the green picture at the middle of its top rows.
        assertEquals(Color.GREEN, icon.getPixel(icon.getWidth() / 2, 1));
    }

    @Test
    public void aNewVersionIsOfferedOnTheFirstStartOfTheDayOnly() throws Exception {
        // Version code 2 means an upgrade is available.
        writeRelease(2);
        startLauncher();
        waitFor(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.upgrade_prompt), shadowOf(dialog).getTitle().toString());
        // Clears the recorded dialog, so the second start is checked on its own.
        ShadowAlertDialog.reset();
        Device.reset();
        startLauncher();
        waitFor(500);
        // A second start on the same day offers no upgrade.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void transitionEffectAndLabelColourAreShownAndUsed() throws Exception {
        Launcher launcher = startLauncher();
        PreferenceActivity settings = openSettings(launcher);
        choose(settings, R.id.effects, settings.getString(R.string.effects_cube));
        choose(settings, R.id.text_color, settings.getString(R.string.setting_text_color_black));
        settings = openSettings(launcher);
        assertEquals(settings.getString(R.string.effects_cube), text(settings, R.id.effects_value));
        assertEquals(settings.getString(R.string.setting_text_color_black), text(settings, R.id.text_color_value));

        PageContainer pages = (PageContainer) launcher.findViewById(R.id.page_container);
        // An empty page is added so there is a page to scroll towards.
        launcher.workspace.addEmptyPage();
        pages.scrollTo(pages.getWidth() / 2, 0);
        // Half a page of scrolling must rotate the first page about the Y axis under the cube
        // effect.
        assertTrue(pages.getPage(0).getRotationY() != 0);
    }

    @Test
    public void checkForUpdatesReportsLatestOffersUpgradeOrReportsTheError() throws Exception {
        Launcher launcher = startLauncher();
        PreferenceActivity settings = openSettings(launcher);
        writeRelease(1);
        settings.findViewById(R.id.check_update).performClick();
        waitFor(500);
        assertEquals(settings.getString(R.string.setting_latest_version), ShadowToast.getTextOfLatestToast());

        writeRelease(2);
        settings.findViewById(R.id.check_update).performClick();
        waitFor(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(settings.getString(R.string.upgrade_prompt), shadowOf(dialog).getTitle().toString());

        // a screen closed while the check runs gets no dialog
        ShadowAlertDialog.reset();
        settings.findViewById(R.id.check_update).performClick();
        // Closes the screen while its update request is still running.
        settings.finish();
        waitFor(500);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        settings = openSettings(launcher);

        // With the server stopped the request fails, and the longer wait leaves time for the
        // failed connection to come back.
        server.stop();
        settings.findViewById(R.id.check_update).performClick();
        waitFor(1000);
        assertEquals(settings.getString(R.string.update_check_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceReportReachesTheServerOnceADay() throws Exception {
        startLauncher();
        waitFor(500);
        // The first start sends one report, and its body starts with the screen field.
        assertEquals(1, server.reports.size());
        assertTrue(server.reports.get(0).startsWith("screen="));
        Device.reset();
        startLauncher();
        waitFor(500);
        // A second start on the same day adds no further report.
        assertEquals(1, server.reports.size());
    }

    @Test
    public void iconSizeChoiceRedrawsTheIconsAtTheNewSize() throws Exception {
        Launcher launcher = startLauncher();
        PreferenceActivity settings = openSettings(launcher);
        choose(settings, R.id.icon_size, "XXL");
        idle(100);
        assertTrue(launcher.isDestroyed());
        waitFor(500);
        // After the restart, a new launcher's Notes icon must be as wide as ScreenUtils gives for
        // the chosen size.
        assertEquals(theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils.getIconWidth(), cell(startLauncher(), "Notes").getInfo().icon.getWidth());
    }
}
