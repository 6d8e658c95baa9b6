/*
 * Adds real max scroll setters on top of RecordImplApi14 by delegating to
 * AccessibilityRecordSettersApi15; every other setter is inherited.
 */
package theme.launcher.iphonelauncher.ilauncher;

class RecordImplApi15 extends RecordImplApi14
{
    @Override
    public void setMaxScrollX(Object record, int maxScrollX)
    {
        AccessibilityRecordSettersApi15.setMaxScrollX(record, maxScrollX);
    }

    @Override
    public void setMaxScrollY(Object record, int maxScrollY)
    {
        AccessibilityRecordSettersApi15.setMaxScrollY(record, maxScrollY);
    }
}
