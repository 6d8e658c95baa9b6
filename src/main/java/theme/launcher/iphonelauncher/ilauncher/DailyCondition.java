/*
 * A Condition that allows a run once 24 hours (86400000 ms) have passed since the session's last
 * report time. The force flag is ignored.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class DailyCondition extends Condition {
    private long intervalMillis = 86400000L;
    private SessionInfo session;

    public DailyCondition(SessionInfo session) {
        this.session = session;
    }

    @Override
    public boolean shouldRun(boolean force) {
        return System.currentTimeMillis() - this.session.lastReportTime >= this.intervalMillis;
    }
}
