/*
 * A time-window Condition that starts when it is constructed. It stays enabled for the given
 * number of milliseconds, and shouldRun turns true once that time has passed, whatever force is.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class ElapsedCondition extends Condition {
    private long durationMillis;
    private long startTime = 0L;

    public ElapsedCondition(int duration) {
        this.durationMillis = duration;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public boolean isEnabled() {
        return System.currentTimeMillis() - this.startTime < this.durationMillis;
    }

    @Override
    public boolean shouldRun(boolean force) {
        return System.currentTimeMillis() - this.startTime >= this.durationMillis;
    }
}
