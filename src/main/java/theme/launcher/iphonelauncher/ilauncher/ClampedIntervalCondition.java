/*
 * A Condition that allows a run once at least the configured interval has passed since the
 * session's last report time. The interval is held between 90 seconds and one day, and the force
 * flag is ignored.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class ClampedIntervalCondition extends Condition {

    private static long minIntervalMillis = 90000L;
    private long intervalMillis;
    private static long maxIntervalMillis = 86400000L;
    private SessionInfo session;

    public ClampedIntervalCondition(SessionInfo session, long interval) {
        this.session = session;
        this.setInterval(interval);
    }

    /**
     * Out-of-range values fall back to the minimum rather than the nearest bound, so 200000000
     * becomes 90000.
     */
    public void setInterval(long interval) {
        if(interval >= minIntervalMillis && interval <= maxIntervalMillis) {
            this.intervalMillis = interval;
        } else {
            this.intervalMillis = minIntervalMillis;
        }
    }

    @Override
    public boolean shouldRun(boolean force) {
        return System.currentTimeMillis() - this.session.lastReportTime >= this.intervalMillis;
    }
}
