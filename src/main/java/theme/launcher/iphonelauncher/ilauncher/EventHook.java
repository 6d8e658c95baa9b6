/*
 * An empty marker interface that declares no methods.
 */
package theme.launcher.iphonelauncher.ilauncher;

public interface EventHook {
}
