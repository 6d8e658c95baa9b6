/*
 * The base run condition: isEnabled is true, and shouldRun returns true whatever force is.
 * Subclasses override either method.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class Condition {
    public Condition() {
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean shouldRun(boolean force) {
        return true;
    }
}
