/*
 * Fills in the six basic setters by delegating to AccessibilityRecordSetters, which casts the
 * record and calls the framework. The max scroll setters are inherited from RecordImplBase and
 * stay no-ops at this level until RecordImplApi15 adds them. AccessibilityRecordCompat selects
 * this class on API 14 only.
 */
package theme.launcher.iphonelauncher.ilauncher;

class RecordImplApi14 extends RecordImplBase
{
    @Override
    public void setFromIndex(Object object, int fromIndex)
    {
        AccessibilityRecordSetters.setFromIndex(object, fromIndex);
    }

    @Override
    public void setScrollable(Object record, boolean scrollable)
    {
        AccessibilityRecordSetters.setScrollable(record, scrollable);
    }

    @Override
    public void setItemCount(Object record, int itemCount)
    {
        AccessibilityRecordSetters.setItemCount(record, itemCount);
    }

    @Override
    public void setScrollX(Object record, int scrollX)
    {
        AccessibilityRecordSetters.setScrollX(record, scrollX);
    }

    @Override
    public void setScrollY(Object record, int scrollY)
    {
        AccessibilityRecordSetters.setScrollY(record, scrollY);
    }

    @Override
    public void setToIndex(Object record, int toIndex)
    {
        AccessibilityRecordSetters.setToIndex(record, toIndex);
    }
}
