/*
 * Stand-in for the maker's update and report server, on this machine: it answers update checks
 * from a properties file that describes the latest release, and records each device report.
 * Start it with: java -cp target/classes theme.launcher.iphonelauncher.server.UpdateServer PORT FILE
 */
package theme.launcher.iphonelauncher.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class UpdateServer {
    private final HttpServer server;
    private final String releaseFile;
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The release file holds version_code, version_name, apk and upgrade_info.
     */
    public UpdateServer(int port, String releaseFile) throws IOException {
        this.releaseFile = releaseFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/update", this::update);
        server.createContext("/report", this::report);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void update(HttpExchange exchange) throws IOException {
        Properties release = new Properties();
        try (FileInputStream in = new FileInputStream(releaseFile)) {
            release.load(in);
        }
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        int sent = query.startsWith("version_code=") ? Integer.parseInt(query.substring(13)) : 0;
        int latest = Integer.parseInt(release.getProperty("version_code").trim());
        String data = sent >= latest ? "{\"is_latest\":true}"
                : "{\"is_latest\":false,\"version_name\":" + quote(release.getProperty("version_name"))
                + ",\"apk\":" + quote(release.getProperty("apk"))
                + ",\"upgrade_info\":" + quote(release.getProperty("upgrade_info")) + "}";
        answer(exchange, "{\"data\":" + data + "}");
    }

    private void report(HttpExchange exchange) throws IOException {
        reports.add(exchange.getRequestURI().getQuery());
        System.out.println("report: " + exchange.getRequestURI().getQuery());
        answer(exchange, "{\"message\":\"OK\"}");
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("update and report server on http://127.0.0.1:" + server.getPort());
    }
}
