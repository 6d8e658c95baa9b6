package theme.launcher.iphonelauncher.ilauncher;

/**
 * Fallback below API 14. Every setter ignores its arguments, so callers can call them on any
 * version without checking.
 */
class RecordImplBase implements RecordImpl
{

    @Override
    public void setFromIndex(Object record, int fromIndex)
    {
        // AccessibilityRecord not supported in this version
    }

    @Override
    public void setScrollable(Object record, boolean scrollable)
    {
        // AccessibilityRecord not supported in this version
    }

    @Override
    public void setItemCount(Object record, int itemCount)
    {
        // AccessibilityRecord not supported in this version
    }

    @Override
    public void setScrollX(Object record, int scrollX)
    {
        // AccessibilityRecord not supported in this version
    }

    @Override
    public void setScrollY(Object record, int scrollY)
    {
        // AccessibilityRecord not supported in this version
    }

    @Override
    public void setToIndex(Object record, int toIndex)
    {
        // AccessibilityRecord not supported in this version
    }

    @Override
    public void setMaxScrollX(Object record, int maxScrollX)
    {
        // AccessibilityRecord not supported in this version
    }

    @Override
    public void setMaxScrollY(Object record, int maxScrollY)
    {
        // AccessibilityRecord not supported in this version
    }
}
