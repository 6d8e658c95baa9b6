/*
 * Robolectric tests that drive a started WorkSpace through system broadcasts and touch events.
 * They cover an app being installed and removed, badge counts for missed calls and unread
 * messages, and a swipe to the next page followed by Back. setUp clears the singletons and
 * installs a messaging app and a dialer, which gives those badges cells to land on. Main-looper
 * idling after each broadcast or gesture lets the launcher's queued work run before the
 * assertions.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import theme.launcher.iphonelauncher.alauncher.model.Device;

@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {

    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.install("com.example.sms", "Messages", "android.intent.action.SENDTO");
        Device.install("com.example.dialer", "Phone", "android.intent.action.DIAL");
    }

    /**
     * Skips cells in select mode, whose data is read with getData elsewhere, and returns null when
     * no title matches.
     */
    private static ItemCell cell(WorkSpace workspace, String title) {
        for (ItemCell cell : LauncherTest.cells(workspace)) {
            if (!cell.isSelectMode() && title.equals(cell.getInfo().title)) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void anInstalledAppAppearsAndARemovedOneLeaves() throws Exception {
        WorkSpace workspace = LauncherTest.start();
        // The app is installed before the broadcast, so the package manager already lists it when
        // the launcher reacts.
        Device.install("org.example.JadeReader", "Jade Reader");
        workspace.getContext().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.JadeReader")));
        ShadowLooper.idleMainLooper();
        assertTrue(LauncherTest.titles(workspace).contains("Jade Reader"));

        workspace.getContext().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.JadeReader")));
        ShadowLooper.idleMainLooper();
        assertFalse(LauncherTest.titles(workspace).contains("Jade Reader"));
    }

    @Test
    public void missedCallsAndUnreadMessagesBadgeThePhoneAndMessagingCells() throws Exception {
        // The providers are registered before start because the badges are expected right after
        // launch. Two call-log rows make a Phone badge of 2, and one sms row plus one mms row make
        // a Messages badge of 2.
        FakeProvider.register("call_log", new String[]{"number"}, new Object[]{"5550101"}, new Object[]{"5550102"});
        FakeProvider.register("sms", new String[]{"body"}, new Object[]{"hi"});
        FakeProvider.register("mms", new String[]{"body"}, new Object[]{"photo"});
        WorkSpace workspace = LauncherTest.start();
        assertEquals(2, cell(workspace, "Messages").getBadgeCount());
        assertEquals(2, cell(workspace, "Phone").getBadgeCount());

        // With a third call-log row and a phone-state broadcast, Phone is expected to show 3, so
        // the launcher re-queries on that broadcast.
        FakeProvider.register("call_log", new String[]{"number"}, new Object[]{"5550101"}, new Object[]{"5550102"}, new Object[]{"5550103"});
        workspace.getContext().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(3, cell(workspace, "Phone").getBadgeCount());
    }

    @Test
    public void swipeGoesToTheNextPageInTheChosenEffectAndBackReturnsToTheFirst() throws Exception {
        // Twenty more apps beyond the two from setUp are enough for a second page.
        for (int i = 0; i < 20; i++) {
            Device.install("com.example.app" + i, "App " + i);
        }
        WorkSpace workspace = LauncherTest.start();
        assertTrue(workspace.pageContainer.getTotalPages() > 1);
        long now = SystemClock.uptimeMillis();
        // Leftward drag from x 280 to 40 in 20-pixel steps over 300 ms. Each move's time is now +
        // 300 - x, so x 260 is at 40 ms and x 40 is at 260 ms.
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 280, 200, 0));
        for (int x = 260; x >= 40; x -= 20) {
            workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 40, 200, 0));
        frames(1000, workspace);
        assertEquals(1, workspace.pageContainer.getFocusIndex());
        // A scroll of exactly one container width means page 1 is showing.
        assertEquals(workspace.pageContainer.getWidth(), workspace.pageContainer.getScrollX());

        workspace.onBackPressed();
        frames(1000, workspace);
        assertEquals(0, workspace.pageContainer.getScrollX());
    }

    /**
     * Advances the clock in 16 ms frames, drawing after each one so animations driven by drawing
     * can progress; 1000 ms is 63 frames.
     */
    private static void frames(long millis, WorkSpace workspace) {
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            LauncherTest.draw(workspace);
        }
    }
}
