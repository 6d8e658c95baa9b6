/*
 * Installs six apps, Calendar among them as the calendar handler, starts the launcher, prints the
 * titles of each page and of the dock, and writes the screenshot. It asserts nothing itself, so it
 * fails only if the assertions inside LauncherTest.start fail or the file cannot be written.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.AlarmClock;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import theme.launcher.iphonelauncher.alauncher.model.Device;

/**
 * The start, as the host does it: a few apps on the device, the Launcher started through its
 * lifecycle, then a screenshot of the home screen in target/home.png. Run it with
 * mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Device.install("com.example.sms", "Messages", "android.intent.action.SENDTO");
        Device.install("com.example.dialer", "Phone", "android.intent.action.DIAL");
        // The Calendar app gets a MAIN filter with the calendar category, attached through the
        // shadow package manager to the component that Device.install returns.
        IntentFilter calendar = new IntentFilter(Intent.ACTION_MAIN);
        calendar.addCategory(Intent.CATEGORY_APP_CALENDAR);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(Device.install("com.example.calendar", "Calendar"), calendar);
        Device.install("com.example.clock", "Clock", AlarmClock.ACTION_SHOW_ALARMS);
        Device.install("com.example.mail", "Mail");
        Device.install("com.example.maps", "Maps");
        WorkSpace workspace = LauncherTest.start();
        for (int i = 0; i < workspace.pageContainer.getTotalPages(); i++) {
            System.out.println("page " + i + ": " + titlesOf(workspace.pageContainer.getPage(i)));
        }
        System.out.println("dock: " + titlesOf(workspace.bottomBar));

        View root = ((Activity) workspace.getContext()).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is filled with an opaque colour first, so areas the window leaves transparent
        // show this colour in the PNG.
        bitmap.eraseColor(0xFF3A5A78);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        FileOutputStream out = new FileOutputStream("target/home.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/home.png");
    }

    /**
     * Each title is followed by two spaces, so the printed line ends with spaces. Cells in select
     * mode take their title from getData.
     */
    private static String titlesOf(AppPage page) {
        StringBuilder titles = new StringBuilder();
        for (ItemCell cell : page.getItemList()) {
            titles.append(cell.isSelectMode() ? cell.getData().title : cell.getInfo().title).append("  ");
        }
        return titles.toString();
    }
}
