/*
 * Robolectric tests of three helpers. TaskUtil's memory percentages are read from a shadowed
 * ActivityManager. HttpUtils.get runs against a JDK HttpServer on the loopback address.
 * BitmapBlur.triangleBlurPass is checked on a tiny pixel array.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void taskUtilReportsUsedMemoryInPercent() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4000 MB total with 1000 MB free means 3000 / 4000 is used, so 75 is expected.
        info.totalMem = 4000L * 1024 * 1024;
        info.availMem = 1000L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // The memory info is set before getInstance, and both fields are read straight after.
        TaskUtil util = TaskUtil.getInstance();
        assertEquals(75, util.usagePercent);
        assertEquals(75, util.memoryPercent);
    }

    @Test
    public void httpGetReturnsTheBodyOrNull() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"message\":\"OK\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("{\"message\":\"OK\"}", HttpUtils.get(base + "/ok"));
            // A non-200 reply gives null.
            assertNull(HttpUtils.get(base + "/missing"));
        } finally {
            server.stop(0);
        }
        // Once the server is stopped the connection fails, and get returns null instead of
        // throwing.
        assertNull(HttpUtils.get(base + "/ok"));
    }

    @Test
    public void blurPassKeepsTheEdgePixelsOfEachRow() {
        // Two rows of three pixels: 1 2 3 and 4 5 6. out[1] is column 0 of row 1, which is 4, and
        // out[5] is column 2 of row 1, which is 6. Both are edge pixels and keep their values.
        int[] rows = {1, 2, 3, 4, 5, 6};
        int[] out = new int[6];
        theme.launcher.iphonelauncher.ilauncher.BitmapBlur.triangleBlurPass(rows, out, 3, 2, 1.0f);
        // written transposed: column x of row y lands at x * 2 + y
        assertEquals(4, out[1]);
        assertEquals(6, out[5]);
    }
}
