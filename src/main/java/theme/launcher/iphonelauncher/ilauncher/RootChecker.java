package theme.launcher.iphonelauncher.ilauncher;

public class RootChecker {
    private static String[] suPaths = new String[2];
    private static Boolean rootCache = null;

    /**
     * Drops the arguments at the first space (32) and the path at the last slash (47):
     * "/system/xbin/su -c id" gives "su".
     */
    public static boolean isSuCommand(String command) {
        int index = command.indexOf(32);
        if(index >= 0) {
            command = command.substring(0, index);
        }

        index = command.lastIndexOf(47);
        if(index >= 0) {
            command = command.substring(index + 1);
        }

        return command.equals("su");
    }
}
