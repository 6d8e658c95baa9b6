/*
 * An empty interface that declares no methods; DebugLog holds a field of this type.
 */
package theme.launcher.iphonelauncher.ilauncher;

public interface LogSink {
}
