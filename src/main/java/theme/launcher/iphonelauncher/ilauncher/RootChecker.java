package theme.launcher.iphonelauncher.ilauncher;

public class RootChecker {
    private static String[] suPaths = new String[2];
    private static Boolean rootCache = null;

    /**
     * Drops the arguments at the first space and the path at the last slash:
     * "/system/xbin/su -c id" gives "su".
     */
    public static boolean isSuCommand(String command) {
        int index = command.indexOf(' ');
        if(index >= 0) {
            command = command.substring(0, index);
        }

        index = command.lastIndexOf('/');
        if(index >= 0) {
            command = command.substring(index + 1);
        }

        return command.equals("su");
    }
}
