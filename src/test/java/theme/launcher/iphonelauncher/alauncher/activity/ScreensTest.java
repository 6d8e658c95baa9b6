/*
 * Robolectric tests that drive the launcher and its settings screens the way a user would. Each
 * test starts from a fake device with Notes and Maps installed. Clicks are followed through the
 * activity each click starts, and the main looper is idled so that posted work runs. Several tests
 * check that a change destroys the running launcher, then start a new one to see the stored result
 * on the home screen.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.Device;
import theme.launcher.iphonelauncher.alauncher.service.GuidingService;
import theme.launcher.iphonelauncher.alauncher.service.NotificationListenService;
import theme.launcher.iphonelauncher.alauncher.view.GuidingOverlay;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;
import theme.launcher.iphonelauncher.alauncher.view.PageContainer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        // Each test installs the same two apps, so cells and rows can be found by the titles Notes
        // and Maps.
        Device.reset();
        Device.install("com.example.notes", "Notes");
        Device.install("com.example.maps", "Maps");
    }

    /**
     * Builds and resumes a Launcher, then gives it up to 300 rounds of a 10 ms sleep plus a
     * main-looper idle, about 3 s, to set isBooted. The sleep lets background loading move
     * forward, and the idle runs what that work posts back. The launcher is returned even if it
     * never booted, so a later assertion is what fails.
     */
    private static Launcher startLauncher() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 300 && !launcher.isBooted; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return launcher;
    }

    private static ArrayList<ItemCell> cells(Activity launcher) {
        return ((PageContainer) launcher.findViewById(R.id.page_container)).getItemList();
    }

    /**
     * Returns the first cell whose info title matches exactly, or null when there is none; the
     * tests use null to show an app is hidden.
     */
    private static ItemCell cell(Activity launcher, String title) {
        for (ItemCell cell : cells(launcher)) {
            if (title.equals(cell.getInfo().title)) {
                return cell;
            }
        }
        return null;
    }

    /** Starts the screen that the last click on the activity asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes one intent off the shadow's queue of started activities; if nothing was
        // started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // Looks for the list by the id R.id.list in the given activity.
        return row((ListView) activity.findViewById(R.id.list), text);
    }

    private static View row(ListView list, String text) {
        // Only the list's current child views are searched, so a row that is not laid out is not
        // found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A depth-first search in which only a TextView with exactly this text matches; any other view
     * that is not a group never matches.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void hidingAnAppTakesItOffTheHomeScreenAndUnhidingBringsItBack() throws Exception {
        Launcher launcher = startLauncher();
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // Goes from settings to the hidden-app list and then to the picker, following each started
        // intent in turn.
        settings.findViewById(R.id.hidden_apps).performClick();
        HiddenAppsActivity hidden = next(settings, HiddenAppsActivity.class);
        hidden.findViewById(R.id.add_btn).performClick();
        SelectHiddenAppActivity select = next(hidden, SelectHiddenAppActivity.class);
        // Lets the picker fill its list before the Maps row is searched for.
        ShadowLooper.idleMainLooper();
        row(select, "Maps").performClick();
        select.findViewById(R.id.done_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the choice destroys the running launcher, so the check below needs a freshly
        // started one.
        assertTrue(launcher.isDestroyed());
        Device.reset();
        launcher = startLauncher();
        assertEquals(null, cell(launcher, "Maps"));

        // The list is kept as a controller so it can be paused, stopped and destroyed like a
        // screen the user leaves.
        ActivityController<HiddenAppsActivity> list = Robolectric.buildActivity(HiddenAppsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The cancel button inside the Maps row takes Maps off the hidden list.
        row(list.get(), "Maps").findViewById(R.id.cancel_btn).performClick();
        list.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // The launcher is expected to be destroyed once the list screen has been torn down after
        // an unhide.
        assertTrue(launcher.isDestroyed());
        Device.reset();
        assertTrue(cell(startLauncher(), "Maps") != null);
    }

    @Test
    public void aHiddenBoostCellIsListedAsBoostAfterARestartAndUnhidingBringsItBack() throws Exception {
        startLauncher();
        HiddenAppsActivity hidden = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        hidden.findViewById(R.id.add_btn).performClick();
        SelectHiddenAppActivity select = next(hidden, SelectHiddenAppActivity.class);
        ShadowLooper.idleMainLooper();
        // The boost cell's title comes from a string resource, so it is read from the activity
        // rather than written out.
        String boost = select.getString(R.string.item_boost_title);
        row(select, boost).performClick();
        select.findViewById(R.id.done_btn).performClick();
        ShadowLooper.idleMainLooper();
        Device.reset();
        Launcher launcher = startLauncher();
        assertEquals(null, cell(launcher, boost));

        ActivityController<HiddenAppsActivity> list = Robolectric.buildActivity(HiddenAppsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        row(list.get(), boost).performClick();
        // Tapping the boost row itself starts no screen; only its cancel button acts.
        assertEquals(null, shadowOf(list.get()).getNextStartedActivity());
        row(list.get(), boost).findViewById(R.id.cancel_btn).performClick();
        list.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        Device.reset();
        // The returned cell must be the BoostView type, not just a cell with the same title.
        assertTrue(cell(startLauncher(), boost) instanceof theme.launcher.iphonelauncher.alauncher.view.BoostView);
    }

    @Test
    public void switchingAnAppOffInNotificationSettingsStopsItsBadge() throws Exception {
        Launcher launcher = startLauncher();
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        CheckBox maps = (CheckBox) row(settings, "Maps").findViewById(R.id.checkbox);
        assertTrue(maps.isChecked());
        // One click turns notifications off for Maps only.
        maps.performClick();
        // Both packages get a count of 2. Notes receiving its badge shows the broadcasts were
        // delivered, so the 0 on Maps comes from the switch and not from a lost broadcast.
        for (String pkg : new String[]{"com.example.maps", "com.example.notes"}) {
            // The package is set to the app's own, so the broadcast goes to receivers inside this
            // app.
            launcher.sendBroadcast(new Intent(NotificationListenService.ACTION_NOTIFICATION_POSTED)
                    .setPackage(launcher.getPackageName())
                    .putExtra(NotificationListenService.EXTRA_PACKAGE, pkg)
                    .putExtra(NotificationListenService.EXTRA_COUNT, 2));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, cell(launcher, "Maps").getBadgeCount());
        assertEquals(2, cell(launcher, "Notes").getBadgeCount());
        // The click leaves the checkbox unchecked.
        assertFalse(maps.isChecked());
    }

    @Test
    public void aFeaturedWallpaperIsSetAsTheSystemWallpaper() throws Exception {
        WallpaperSettingActivity wallpapers = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        wallpapers.findViewById(R.id.featured_wallpapers).performClick();
        FeaturedWallpaperActivity featured = next(wallpapers, FeaturedWallpaperActivity.class);
        ((ViewGroup) featured.findViewById(R.id.grid)).getChildAt(1).findViewById(R.id.pic).performClick();
        WallpaperDetailActivity detail = next(featured, WallpaperDetailActivity.class);
        detail.findViewById(R.id.set_wallpaper_btn).performClick();
        // Gives about 500 ms of real time, idling the looper each round, so background work that
        // sets the wallpaper, and anything it posts back, can finish.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        android.graphics.Bitmap set = shadowOf(android.app.WallpaperManager.getInstance(detail)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper must hold the colour expected of the second featured picture.
        assertEquals(android.graphics.Color.rgb(120, 60, 90), set.getPixel(1, 1));
    }

    @Test
    public void firstStartOffersToBecomeTheDefaultHomeThroughTheChooser() throws Exception {
        // Registers the platform chooser component, then gives it and a second home app a
        // MAIN/HOME/DEFAULT filter, so more than one handler answers the home intent.
        android.content.ComponentName chooser = new android.content.ComponentName("android", "com.android.internal.app.ResolverActivity");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        android.content.IntentFilter home = new android.content.IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                Device.install("com.example.home", "Other home"), home);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, home);
        Launcher launcher = startLauncher();
        // Moves the looper clock on by 2.1 s so that a delayed prompt has time to appear.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.set_desktop_confirm), shadowOf(dialog).getMessage().toString());
        // Accepting the prompt should start the chooser with a home intent, show the guiding
        // overlay and start GuidingService.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(chooser, intent.getComponent());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(GuidingOverlay.isShown());
        assertEquals(GuidingService.class.getName(), shadowOf(launcher.getApplication()).getNextStartedService().getComponent().getClassName());

        // Opening settings hides the overlay, and its set-home row is visible.
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        assertFalse(GuidingOverlay.isShown());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_home_frame).getVisibility());
        // The set-home checkbox starts the chooser again and brings the overlay back.
        settings.findViewById(R.id.set_home_checkbox).performClick();
        assertEquals(chooser, shadowOf(settings).getNextStartedActivity().getComponent());
        assertTrue(GuidingOverlay.isShown());
        // Starting the service and then moving the looper on by 61 s must remove the overlay,
        // which bounds how long the overlay stays.
        Robolectric.buildService(GuidingService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(GuidingOverlay.isShown());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ownChooserListsTheHomeAppsWithTheirIconsAndStartsTheChosenOne() throws Exception {
        android.content.IntentFilter home = new android.content.IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        for (String pkg : new String[]{"com.example.home", "com.example.desk"}) {
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(Device.install(pkg, pkg), home);
        }
        ResolverActivity resolver = Robolectric.buildActivity(ResolverActivity.class).setup().get();
        // Gives the resolver about 500 ms of real time, idling each round, to load its entries.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Three rows: the two installed home apps and this launcher, whose row is titled with
        // app_name.
        assertEquals(3, resolver.listView.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((android.widget.ImageView) resolver.listView.getChildAt(i).findViewById(android.R.id.icon)).getDrawable() != null);
        }
        View row = row(resolver.listView, resolver.getString(R.string.app_name));
        // Passes the row and its index through the list's item-click path, the way a tap would.
        resolver.listView.performItemClick(row, resolver.listView.indexOfChild(row), 0);
        Intent intent = shadowOf(resolver).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void wallpaperScreenListsThePickersAndOpensOne() throws Exception {
        // Gives a new app an ACTION_SET_WALLPAPER activity, so the wallpaper screen has an
        // external picker to list.
        android.content.IntentFilter picker = new android.content.IntentFilter(Intent.ACTION_SET_WALLPAPER);
        picker.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                Device.install("com.example.photos", "Photos"), picker);
        WallpaperSettingActivity wallpapers = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        ViewGroup pickers = (ViewGroup) wallpapers.findViewById(R.id.other_wallpapers);
        assertTrue(contains(pickers, "Photos"));
        pickers.getChildAt(0).performClick();
        // The installed picker's component class is expected to be the package name followed by
        // .Main.
        assertEquals("com.example.photos.Main", shadowOf(wallpapers).getNextStartedActivity().getComponent().getClassName());
    }
}
