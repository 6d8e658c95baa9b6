/*
 * Mutable pair of a byte size and an item count.
 */
package theme.launcher.iphonelauncher.alauncher.utils;

public class CountedSize {
	public long size;
	public int count;
}
