/*
 * Wraps an untyped accessibility record and forwards each setter to one shared RecordImpl, chosen
 * by API level in the static initializer, so callers can set scroll and index fields without
 * checking the platform version. Equality and hashing follow the wrapped record, so two wrappers
 * around the same record compare equal.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.os.Build;

public class AccessibilityRecordCompat
{
    /**
     * Typed as Object; only the chosen RecordImpl casts it, and the no-op base implementation
     * never touches it.
     */
    private final Object record;
    /**
     * Set once in the static block before any instance can exist, and shared by every wrapper.
     */
    private static RecordImpl IMPL;

    public AccessibilityRecordCompat(Object record)
    {
        this.record = record;
    }

    public void setItemCount(int count)
    {
        IMPL.setItemCount(record, count);
    }

    public void setScrollable(boolean scrollable)
    {
        IMPL.setScrollable(record, scrollable);
    }

    public void setFromIndex(int fromIndex)
    {
        IMPL.setFromIndex(record, fromIndex);
    }

    public void setToIndex(int toIndex)
    {
        IMPL.setToIndex(record, toIndex);
    }

    public void setScrollX(int scrollX)
    {
        IMPL.setScrollX(record, scrollX);
    }

    public void setScrollY(int scrollY)
    {
        IMPL.setScrollY(record, scrollY);
    }

    @Override
    public boolean equals(Object obj)
    {

        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AccessibilityRecordCompat other = (AccessibilityRecordCompat) obj;
        if (record == null)
        {
            if (other.record != null)
            {
                return false;
            }
        } else if (!record.equals(other.record))
        {
            return false;
        }
        return true;
    }

    /**
     * On API 14 the chosen implementation inherits the base no-op for this setter, so max scroll
     * is only written from API 15 up.
     */
    public void setMaxScrollX(int maxScrollX)
    {
        IMPL.setMaxScrollX(record, maxScrollX);
    }

    public void setMaxScrollY(int maxScrollY)
    {
        IMPL.setMaxScrollY(record, maxScrollY);
    }

    @Override
    public int hashCode()
    {
        // Kept consistent with equals: a null record hashes to 0, otherwise the record's own hash
        // is used.
        return (record != null) ? record.hashCode() : 0;
    }

    static
    {
        // API 16 and later get RecordImplApi16, which adds nothing over Api15; API 15 adds the max
        // scroll setters; API 14 gets the basic setters; older levels get no-ops. For example, on
        // API 14 setMaxScrollX does nothing.
        AccessibilityRecordCompat.IMPL = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                ? new RecordImplApi16()
                : ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) ? new RecordImplApi15()
                : ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? new RecordImplApi14()
                : new RecordImplBase()));
    }
}
