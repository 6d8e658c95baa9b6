/*
 * Behaves exactly like RecordImplApi15; AccessibilityRecordCompat selects it on API 16 and later.
 */
package theme.launcher.iphonelauncher.ilauncher;

class RecordImplApi16 extends RecordImplApi15
{

}
