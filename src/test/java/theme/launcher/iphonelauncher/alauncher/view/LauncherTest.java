/*
 * Holds the launch and inspection helpers that the other view tests share, plus one test of its
 * own. In that test, three installed apps and the Boost and Settings cells appear after start, one
 * stored row is expected per shown cell, and a fresh start must show the same titles in the same
 * order. start drives the launcher's real lifecycle and polls until the boot view hides. cells and
 * titles read pages first, then the dock.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.activity.Launcher;
import theme.launcher.iphonelauncher.alauncher.model.Device;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Starts the Launcher through its real lifecycle and waits until its loader has finished.
     */
    public static WorkSpace start() throws Exception {
        // setup() takes the activity through create, start and resume before the polling begins.
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Polls at most 300 times, with a 10 ms real sleep and a looper run each time, so about 3
        // s. The assertion below fails if the boot view is still visible, and it expects INVISIBLE
        // rather than GONE.
        for (int i = 0; i < 300 && launcher.findViewById(R.id.boot_view).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.boot_view).getVisibility());
        WorkSpace workspace = (WorkSpace) launcher.findViewById(R.id.workspace);
        draw(workspace);
        return workspace;
    }

    /** Draws the window once, as the system does before the user can touch it. */
    static void draw(WorkSpace workspace) {
        View root = ((Activity) workspace.getContext()).getWindow().getDecorView();
        // The bitmap is sized to the decor view, so this throws if the window has not yet been
        // laid out to a non-zero size.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static ArrayList<ItemCell> cells(WorkSpace workspace) {
        // Page cells come before dock cells. HomeCellsTest.cell relies on this order for its first
        // match, and the restart check compares titles in this order.
        ArrayList<ItemCell> cells = new ArrayList<ItemCell>(workspace.pageContainer.getItemList());
        cells.addAll(workspace.bottomBar.getItemList());
        return cells;
    }

    static ArrayList<String> titles(WorkSpace workspace) {
        ArrayList<String> titles = new ArrayList<String>();
        for (ItemCell cell : cells(workspace)) {
            titles.add(cell.isSelectMode() ? cell.getData().title : cell.getInfo().title);
        }
        return titles;
    }

    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.install("com.example.sms", "Messages", "android.intent.action.SENDTO");
        Device.install("com.example.notes", "Notes");
        Device.install("com.example.maps", "Maps");
    }

    @Test
    public void startShowsTheAppsAndBuiltInCellsAndKeepsThemOnRestart() throws Exception {
        WorkSpace workspace = start();
        ArrayList<String> titles = titles(workspace);
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Messages", "Notes", "Maps", "Boost", "Settings")));
        assertTrue(workspace.pageContainer.getTotalPages() > 0);

        ArrayList stored = null;
        // Polls up to 100 times, 20 ms apart, until there are at least as many stored rows as
        // shown titles. The check below then requires exactly as many.
        for (int i = 0; i < 100 && (stored == null || stored.size() < titles.size()); i++) {
            Thread.sleep(20);
            stored = ItemInfo.loadAll(RuntimeEnvironment.getApplication());
        }
        assertEquals(titles.size(), stored.size());

        Device.reset();
        // The device is reset before the second start, and the lists must match in order, so each
        // cell must come back in the same place.
        assertEquals(titles, titles(start()));
    }
}
