/*
 * A callback that is given one line of text at a time, such as the lines StreamReaderThread reads.
 */
package theme.launcher.iphonelauncher.ilauncher;

public interface LineListener {
    void onLine(String line);
}
