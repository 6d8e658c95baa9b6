/*
 * A Condition whose shouldRun ignores the force flag and always returns true.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class AlwaysCondition extends Condition {

    @Override
    public boolean shouldRun(boolean force) {
        return true;
    }
}
