/*
 * A Condition whose shouldRun result is simply the force flag it is given.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class PassThroughCondition extends Condition {
    @Override
    public boolean shouldRun(boolean force) {
        return force;
    }
}
