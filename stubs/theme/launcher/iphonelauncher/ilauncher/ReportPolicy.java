/*
 * Stand-in for the bundled analytics service, which is not rebuilt here: it only logs what it
 * is given.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class ReportPolicy {
    public boolean isEnabled() {
        return false;
    }

    public long getInterval() {
        return 24 * 60 * 60 * 1000L;
    }
}
