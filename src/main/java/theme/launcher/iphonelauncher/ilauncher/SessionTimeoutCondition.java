/*
 * A Condition that allows a run once 15 seconds have passed since the session's last report time.
 * The force flag is ignored.
 */
package theme.launcher.iphonelauncher.ilauncher;

public class SessionTimeoutCondition extends Condition {

    private SessionInfo session;
    private final long timeoutMillis;

    public SessionTimeoutCondition(SessionInfo session) {
        this.timeoutMillis = 15000L;
        this.session = session;
    }

    @Override
    public boolean shouldRun(boolean force) {
        // This compares against the literal 15000, so changing timeoutMillis alone would not
        // change the check.
        return System.currentTimeMillis() - this.session.lastReportTime >= 15000L;
    }
}
