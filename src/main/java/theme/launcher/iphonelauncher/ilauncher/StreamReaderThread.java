/*
 * A thread that drains a text stream line by line until the stream ends. Each line is logged with
 * the tag, appended to an optional list and passed to an optional listener, and the reader is
 * closed afterwards. The list is supplied by the caller and receives lines in the order they were
 * read.
 */
package theme.launcher.iphonelauncher.ilauncher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StreamReaderThread extends Thread {
    private String tag = null;
    private BufferedReader reader = null;
    private List lines = null;
    /**
     * This class never assigns this field, so it stays null and no callback is made.
     */
    private LineListener listener = null;

    public StreamReaderThread(String tag, InputStream stream, List lines) {
        this.tag = tag;
        // Decodes using the platform default charset.
        this.reader = new BufferedReader(new InputStreamReader(stream));
        this.lines = lines;
    }

    public void run() {
        try {
            while(true) {
                String line = this.reader.readLine();
                if(line == null) {
                    break;
                }

                DebugLog.logDebug(String.format("[%s] %s", this.tag, line));
                if(this.lines != null) {
                    this.lines.add(line);
                }

                if(this.listener != null) {
                    this.listener.onLine(line);
                }
            }
        } catch (IOException e) {
        }

        // A read error ends the loop quietly. Lines read before it stay in the list, and the
        // reader is still closed here.
        try {
            this.reader.close();
        } catch (IOException e) {
        }

    }
}
