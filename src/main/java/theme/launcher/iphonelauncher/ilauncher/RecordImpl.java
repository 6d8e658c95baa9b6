/*
 * Per-API strategy for writing accessibility record fields; each method takes the record as
 * Object, and the chosen implementation either casts and writes it or does nothing.
 */
package theme.launcher.iphonelauncher.ilauncher;

interface RecordImpl
{
    void setItemCount(Object record, int itemCount);

    void setScrollable(Object record, boolean scrollable);

    void setFromIndex(Object record, int fromIndex);

    void setToIndex(Object record, int toIndex);

    void setScrollX(Object record, int scrollX);

    void setScrollY(Object record, int scrollY);

    void setMaxScrollX(Object record, int maxScrollX);

    void setMaxScrollY(Object record, int maxScrollY);
}
