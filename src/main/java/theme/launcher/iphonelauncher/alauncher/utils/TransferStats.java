/*
 * Mutable holder of byte totals and an integer state code.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

public class TransferStats {
	public long bytesTotal;
	public long bytesDone;
	public int state;
}
