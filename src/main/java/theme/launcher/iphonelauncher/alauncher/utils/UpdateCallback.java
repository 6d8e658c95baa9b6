/*
 * Receives UpdateChecker's result codes, on the checking worker thread.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

public interface UpdateCallback {
	public void onResult(int result);
}
