package theme.launcher.iphonelauncher.ilauncher;

import android.view.accessibility.AccessibilityRecord;

/**
 * Static helpers that cast to AccessibilityRecord. Any record that is not an AccessibilityRecord
 * throws ClassCastException.
 */
class AccessibilityRecordSetters
{

    /**
     * Only reached through RecordImplApi14 and its subclasses, which are selected on API 14 and
     * up.
     */
    public static void setFromIndex2(Object object, int fromIndex)
    {
        ((AccessibilityRecord) object).setFromIndex(fromIndex);
    }

    public static void setScrollable2(Object object, boolean scrollable)
    {
        ((AccessibilityRecord) object).setScrollable(scrollable);
    }

    public static void setItemCount2(Object object, int itemCount)
    {
        ((AccessibilityRecord) object).setItemCount(itemCount);
    }

    public static void setScrollX2(Object record, int scrollX)
    {
        ((AccessibilityRecord) record).setScrollX(scrollX);
    }

    public static void setScrollY2(Object record, int scrollY)
    {
        ((AccessibilityRecord) record).setScrollY(scrollY);
    }

    public static void setToIndex2(Object record, int toIndex)
    {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
