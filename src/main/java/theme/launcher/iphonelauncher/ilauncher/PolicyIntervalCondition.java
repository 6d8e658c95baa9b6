/*
 * A Condition that takes its enabled state from a ReportPolicy. It allows a run once the policy's
 * current interval has passed since the session's last report time, and the force flag is ignored.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class PolicyIntervalCondition extends Condition {

    private SessionInfo session;
    private ReportPolicy policy;

    public PolicyIntervalCondition(SessionInfo session, ReportPolicy policy) {
        this.session = session;
        this.policy = policy;
    }

    @Override
    public boolean isEnabled() {
        return this.policy.isEnabled();
    }

    @Override
    public boolean shouldRun(boolean force) {
        long now = System.currentTimeMillis();
        long interval = this.policy.getInterval();
        return now - this.session.lastReportTime >= interval;
    }
}
