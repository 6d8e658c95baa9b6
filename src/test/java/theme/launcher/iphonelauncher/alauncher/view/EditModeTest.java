/*
 * Robolectric tests of edit mode on a started WorkSpace with three apps. They cover long-press
 * drags to a slot, making folders by dropping or holding one icon on another, renaming a folder,
 * the delete badge's uninstall intent, dragging items out of a folder, and adding a page at the
 * right edge. The helpers send synthetic touches and advance the main looper between them, since
 * long press and hover react to elapsed time. Persistence is checked by leaving edit mode,
 * clearing the singletons and starting again, so later reads come from storage.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import theme.launcher.iphonelauncher.alauncher.model.Device;

@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    /**
     * Replaced whenever a test restarts the launcher.
     */
    private WorkSpace workspace;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.install("com.example.notes", "Notes");
        Device.install("com.example.maps", "Maps");
        Device.install("com.example.mail", "Mail");
        workspace = LauncherTest.start();
    }

    private void draw() {
        LauncherTest.draw(workspace);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same for each event; idling afterwards runs whatever
        // the event posted.
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private ItemCell cell(String title) {
        for (ItemCell cell : LauncherTest.cells(workspace)) {
            // Select-mode cells such as folders carry their title in getData, and the other cells
            // in getInfo.
            if (title.equals(cell.isSelectMode() ? cell.getData().title : cell.getInfo().title)) {
                return cell;
            }
        }
        return null;
    }

    /** The centre of a slot of the focused page, in WorkSpace coordinates. */
    private int[] slotCenter(int pos) {
        // getCellRect is relative to the page container, so the container's left and top are
        // added.
        Rect rect = workspace.pageContainer.getFocusPage().getCellRect(pos);
        return new int[]{rect.centerX() + workspace.pageContainer.getLeft(), rect.centerY() + workspace.pageContainer.getTop()};
    }

    /** Long press on the slot, then drag to the other point, resting there, and let go. */
    private void drag(int from, int[] to) {
        drag(from, to, 1500);
    }

    private void drag(int from, int[] to, long rest) {
        int[] start = slotCenter(from);
        touch(MotionEvent.ACTION_DOWN, start[0], start[1]);
        // Holding 3000 ms without moving starts the long press that picks the icon up.
        idle(3000);
        int x = start[0];
        int y = start[1];
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves using integer steps; from 100 to 300, step 5 lands on 200.
            x = start[0] + (to[0] - start[0]) * i / 10;
            y = start[1] + (to[1] - start[1]) * i / 10;
            touch(MotionEvent.ACTION_MOVE, x, y);
            idle(50);
        }
        // Drawing here lays out the current positions before the 1-pixel nudge marks the resting
        // point.
        draw();
        touch(MotionEvent.ACTION_MOVE, x + 1, y);
        // How long the icon rests decides the result: 500 ms over another icon and then release
        // makes a folder, while 2500 ms held opens one or adds a page.
        idle(rest);
        touch(MotionEvent.ACTION_MOVE, x + 1, y);
        touch(MotionEvent.ACTION_UP, x + 1, y);
        idle(1000);
    }

    private static void settle() throws Exception {
        // The sleeps give real time to work that the looper clock alone does not advance, and the
        // idles run what that work posts back.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle(50);
        }
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    private WorkSpace leaveEditModeAndRestart() throws Exception {
        // Back leaves edit mode, the loop lets pending work finish, and reset plus start make the
        // new WorkSpace load from storage.
        workspace.onBackPressed();
        idle(100);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Device.reset();
        return LauncherTest.start();
    }

    @Test
    public void dragMovesAnIconToAnotherSlotAndItStaysThere() throws Exception {
        ItemCell notes = cell("Notes");
        int from = notes.getPosition();
        // The page's last slot is rows × columns - 1; for 4 rows and 5 columns that is 19.
        int target = workspace.pageContainer.getFocusPage().rows * workspace.pageContainer.getFocusPage().columns - 1;
        drag(from, slotCenter(target));
        assertEquals(target, cell("Notes").getPosition());

        workspace = leaveEditModeAndRestart();
        assertEquals(target, cell("Notes").getPosition());
    }

    @Test
    public void droppingOnAnotherIconMakesAFolderThatIsKeptAndRenamed() throws Exception {
        ItemCell notes = cell("Notes");
        Rect target = notes.getHitRect();
        // A 500 ms rest on Notes and then release makes a folder titled "Folder" holding both
        // apps.
        drag(cell("Maps").getPosition(), new int[]{target.centerX(), target.centerY()}, 500);
        ItemCell folder = cell("Folder");
        assertNotNull(folder);
        assertEquals(2, folder.getData().items.size());

        workspace = leaveEditModeAndRestart();
        folder = cell("Folder");
        assertNotNull(folder);
        assertEquals(2, folder.getData().items.size());

        int[] center = slotCenter(folder.getPosition());
        tap(center[0], center[1]);
        assertTrue(workspace.inFolderMode);
        // Renaming goes through the folder's name editor; leaving with Back and then restarting
        // must show the folder as "Games".
        workspace.folderLayer.nameEditor.setText("Games");
        workspace.onBackPressed();
        idle(1000);
        settle();
        Device.reset();
        workspace = LauncherTest.start();
        assertNotNull(cell("Games"));
    }

    @Test
    public void holdingAnIconOnAnotherOpensANewFolderThatHoldsTheOtherOnce() throws Exception {
        Rect target = cell("Notes").getHitRect();
        int[] start = slotCenter(cell("Maps").getPosition());
        touch(MotionEvent.ACTION_DOWN, start[0], start[1]);
        idle(3000);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, start[0] + (target.centerX() - start[0]) * i / 10, start[1] + (target.centerY() - start[1]) * i / 10);
            idle(50);
        }
        draw();
        touch(MotionEvent.ACTION_MOVE, target.centerX() + 1, target.centerY());
        // Holding 2500 ms over Notes without release opens the new folder while the dragged icon
        // is still held, so it holds one item.
        idle(2500);
        assertTrue(workspace.inFolderMode);
        assertEquals(1, workspace.folderLayer.getFolderInfo().items.size());
    }

    @Test
    public void tapOnTheDeleteBadgeInEditModeAsksToUninstall() throws Exception {
        // A short drag of Mail is used here just to enter edit mode.
        drag(cell("Mail").getPosition(), slotCenter(19), 100);
        assertTrue(workspace.isEditMode);
        draw();
        Rect icon = cell("Maps").getHitRect();
        // The press is at the top-left corner of Maps, where the delete badge is drawn, and an
        // ACTION_DELETE intent with a package: URI is expected.
        tap(icon.left + 1, icon.top + 1);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf((Activity) workspace.getContext()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.example.maps", intent.getDataString());
    }

    /** Drops Maps on Notes, which makes a folder, and opens it. */
    private void makeAndOpenFolder() {
        Rect target = cell("Notes").getHitRect();
        drag(cell("Maps").getPosition(), new int[]{target.centerX(), target.centerY()}, 500);
        openFolder();
    }

    private void openFolder() {
        draw();
        int[] folder = slotCenter(cell("Folder").getPosition());
        tap(folder[0], folder[1]);
        idle(1000);
        assertTrue(workspace.inFolderMode);
        draw();
    }

    /** Drags the item in that slot of the open folder out over its title, then to the point. */
    private void dragOutOfFolder(int slot, int[] to) {
        PageContainer pages = workspace.folderLayer.pageContainer;
        // Slots here are on the folder's own first page, offset by its container.
        Rect inFolder = pages.getPage(0).getCellRect(slot);
        int x = inFolder.centerX() + pages.getLeft();
        int y = inFolder.centerY() + pages.getTop();
        // Halfway between the bottom of the folder title and the top of the pages, which lies
        // outside the folder's grid.
        int outsideY = (workspace.folderLayer.titleFrame.getBottom() + pages.getTop()) / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        int lastX = x;
        int lastY = y;
        // Two legs, first up over the title and then to the target, each of ten moves followed by
        // a 1-pixel nudge and a 1000 ms rest.
        for (int[] point : new int[][]{{x, outsideY}, {to[0], to[1]}}) {
            for (int i = 1; i <= 10; i++) {
                touch(MotionEvent.ACTION_MOVE, lastX + (point[0] - lastX) * i / 10, lastY + (point[1] - lastY) * i / 10);
                idle(50);
            }
            touch(MotionEvent.ACTION_MOVE, point[0] + 1, point[1]);
            idle(1000);
            lastX = point[0] + 1;
            lastY = point[1];
        }
        touch(MotionEvent.ACTION_UP, lastX, lastY);
        idle(1000);
        assertFalse(workspace.inFolderMode);
    }

    @Test
    public void anItemDraggedOutOfAFolderStaysOnTheHomeScreen() throws Exception {
        makeAndOpenFolder();
        dragOutOfFolder(1, slotCenter(19));

        workspace = leaveEditModeAndRestart();
        // Either app may sit in the folder's slot 1, so whichever is left on the home screen is
        // checked at slot 19.
        assertNotNull(cell("Maps") != null ? cell("Maps") : cell("Notes"));
        assertEquals(19, (cell("Maps") != null ? cell("Maps") : cell("Notes")).getPosition());
    }

    @Test
    public void aFolderEmptiedInEditModeLeavesThePage() throws Exception {
        makeAndOpenFolder();
        dragOutOfFolder(1, slotCenter(19));
        openFolder();
        // The second drag takes the folder's one remaining item from whatever slot it is in.
        dragOutOfFolder(workspace.folderLayer.pageContainer.getItemList().get(0).getPosition(), slotCenter(18));
        assertEquals(null, cell("Folder"));
    }

    @Test
    public void anIconDroppedOnASavedFolderIsKeptInIt() throws Exception {
        Rect target = cell("Notes").getHitRect();
        drag(cell("Maps").getPosition(), new int[]{target.centerX(), target.centerY()}, 500);
        workspace = leaveEditModeAndRestart();
        target = cell("Folder").getHitRect();
        drag(cell("Mail").getPosition(), new int[]{target.centerX(), target.centerY()}, 500);
        // Dropping on a folder that was saved and reloaded adds to it; after another restart there
        // are still three members and Mail is not a top-level cell.
        assertEquals(3, cell("Folder").getData().items.size());

        workspace = leaveEditModeAndRestart();
        assertEquals(3, cell("Folder").getData().items.size());
        assertEquals(null, cell("Mail"));
    }

    @Test
    public void holdingAnIconAtTheLastPagesRightEdgeAddsAPageToDropItOn() throws Exception {
        // Three apps fit on one page.
        assertEquals(1, workspace.pageContainer.getTotalPages());
        drag(cell("Mail").getPosition(), slotCenter(19), 100);
        int[] edge = slotCenter(19);
        // Moved to 2 pixels from the right edge; holding 2500 ms there is expected to add a page
        // and move focus to it, and after restart Mail is saved on page 1.
        edge[0] = workspace.getWidth() - 2;
        drag(19, edge, 2500);
        assertEquals(2, workspace.pageContainer.getTotalPages());
        assertEquals(1, workspace.pageContainer.getFocusIndex());

        workspace = leaveEditModeAndRestart();
        assertEquals(1, cell("Mail").getPage());
    }
}
