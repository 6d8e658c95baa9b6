package theme.launcher.iphonelauncher.ilauncher;

/**
 * API 14 setters. The max scroll setters are inherited from RecordImplBase, so on API 14 they do
 * nothing.
 */
class RecordImplApi14 extends RecordImplBase
{
    @Override
    public void setFromIndex(Object object, int fromIndex)
    {
        // The AccessibilityRecord cast lives in AccessibilityRecordSetters, so this class never
        // names that type itself.
        AccessibilityRecordSetters.setFromIndex2(object, fromIndex);
    }

    @Override
    public void setScrollable(Object record, boolean scrollable)
    {
        AccessibilityRecordSetters.setScrollable2(record, scrollable);
    }

    @Override
    public void setItemCount(Object record, int itemCount)
    {
        AccessibilityRecordSetters.setItemCount2(record, itemCount);
    }

    @Override
    public void setScrollX(Object record, int scrollX)
    {
        AccessibilityRecordSetters.setScrollX2(record, scrollX);
    }

    @Override
    public void setScrollY(Object record, int scrollY)
    {
        AccessibilityRecordSetters.setScrollY2(record, scrollY);
    }

    @Override
    public void setToIndex(Object record, int toIndex)
    {
        AccessibilityRecordSetters.setToIndex2(record, toIndex);
    }
}
