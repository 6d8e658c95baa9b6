/*
 * Casts an untyped record to AccessibilityRecord and sets its maximum scroll offsets;
 * RecordImplApi15 and its subclass call these helpers.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordSettersApi15
{

    public static void setMaxScrollX(Object record, int maxScrollX)
    {
        ((AccessibilityRecord) record).setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(Object record, int maxScrollY)
    {
        ((AccessibilityRecord) record).setMaxScrollY(maxScrollY);
    }
}
