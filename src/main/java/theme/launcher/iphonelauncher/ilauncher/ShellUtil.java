/*
 * Runs one command through sh using ShellRunner and returns the list it produces.
 */
package theme.launcher.iphonelauncher.ilauncher;

import java.util.List;

public class ShellUtil {

    public static List runShell(String command) {
        return ShellRunner.run("sh", new String[]{command}, null, false);
    }
}
