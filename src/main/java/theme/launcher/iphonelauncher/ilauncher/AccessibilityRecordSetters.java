/*
 * Static helpers that cast an untyped record to AccessibilityRecord and call the matching
 * framework setter; RecordImplApi14 routes its six basic setters here. The cast throws
 * ClassCastException if the object is not an AccessibilityRecord.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordSetters
{

    public static void setFromIndex(Object object, int fromIndex)
    {
        ((AccessibilityRecord) object).setFromIndex(fromIndex);
    }

    public static void setScrollable(Object object, boolean scrollable)
    {
        ((AccessibilityRecord) object).setScrollable(scrollable);
    }

    public static void setItemCount(Object object, int itemCount)
    {
        ((AccessibilityRecord) object).setItemCount(itemCount);
    }

    public static void setScrollX(Object record, int scrollX)
    {
        ((AccessibilityRecord) record).setScrollX(scrollX);
    }

    public static void setScrollY(Object record, int scrollY)
    {
        ((AccessibilityRecord) record).setScrollY(scrollY);
    }

    public static void setToIndex(Object record, int toIndex)
    {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
