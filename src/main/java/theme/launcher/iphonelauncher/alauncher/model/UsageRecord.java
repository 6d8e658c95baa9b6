/*
 * Keeps per-activity launch history in the app usage table: recordUsage upserts a row keyed by
 * package and activity, stamping the current time and raising the use count, and loadRecent reads
 * rows newest first, up to a limit.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UsageRecord {
    private static String[] PROJECTION = {
            "_id",
            "package",
            "activity",
            "last_used_time",
            "use_times"
    };

    public String packageName;
    public String activityName;
    public long lastUsedTime;
    public int useTimes;

    /**
     * Returns up to maxResultCount records ordered by last_used_time descending, or null when the
     * query fails or the table is empty.
     */
    public static List loadRecent(Context context, int maxResultCount) {
        ContentResolver r = context.getContentResolver();
        Cursor cursor = r.query(LauncherData.appUsageUri, PROJECTION, null, null, "last_used_time desc");
        ArrayList usageRecords = null;

        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
            } else {
                usageRecords = new ArrayList();

                do {
                    UsageRecord usageRecord = new UsageRecord();

                    usageRecord.packageName = cursor.getString(cursor.getColumnIndex("package"));
                    usageRecord.activityName = cursor.getString(cursor.getColumnIndex("activity"));
                    usageRecord.lastUsedTime = cursor.getLong(cursor.getColumnIndex("last_used_time"));
                    usageRecord.useTimes = cursor.getInt(cursor.getColumnIndex("use_times"));
                    usageRecords.add(usageRecord);
                    // Checked after each add, so a limit of 3 stops with exactly three records; a
                    // limit of 0 or less never matches, so every row is returned.
                    if (usageRecords.size() == maxResultCount) {
                        break;
                    }
                } while (cursor.moveToNext());

                cursor.close();
            }
        }
        return usageRecords;
    }

    public static void recordUsage(Context context, String packageName, String activityName) {
        // A null package or activity records nothing.
        if (packageName != null && activityName != null) {
            final long lastUsedTime = System.currentTimeMillis();

            ContentValues values = new ContentValues();

            values.put("package", packageName);
            values.put("activity", activityName);
            values.put("last_used_time", lastUsedTime);
            // 1 is the count for a first launch; for an existing row it is replaced below.
            values.put("use_times", 1);

            ContentResolver r = context.getContentResolver();

            String[] nameArgs = new String[]{packageName, activityName};
            Cursor cursor = r.query(LauncherData.appUsageUri, PROJECTION,
                    "package" + "=?" + " and "
                            + "activity" + "=?",
                    nameArgs, null);

            // A null cursor counts as no existing row, so a fresh row with count 1 is inserted.
            if (cursor == null) {
                r.insert(LauncherData.appUsageUri, values);
            } else {
                // For a stored use_times of 4 the update writes 5, and last_used_time is
                // overwritten with the current time.
                if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                    values.put(
                            "use_times",
                            cursor.getInt(cursor
                                    .getColumnIndex("use_times")) + 1
                    );

                    r.update(LauncherData.appUsageUri, values,
                            "package" + "=?"
                                    + " and " + "activity" + "=?", nameArgs);
                } else {
                    r.insert(LauncherData.appUsageUri, values);
                }

                cursor.close();
            }
        }
    }
}
