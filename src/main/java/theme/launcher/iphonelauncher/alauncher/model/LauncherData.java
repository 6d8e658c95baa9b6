/*
 * ContentProvider over the launcher's SQLite database, exposing the app info, folder info and app
 * usage tables through the three URIs below. Each operation turns the URI and selection into a
 * table, where clause and arguments via QueryParams, runs it on the database opened by
 * DatabaseHelper, and notifies observers after an insert or after a delete or update that changed
 * rows.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class LauncherData extends ContentProvider {
    /**
     * Each URI carries notify=true, the query parameter notifyChangeIfNeeded checks before
     * announcing a change.
     */
    public static final Uri appInfoUri = Uri.parse("content://theme.launcher.iphonelauncher.ilauncher.provider/appinfo_table?notify=true");
    public static final Uri folderInfoUri = Uri.parse("content://theme.launcher.iphonelauncher.ilauncher.provider/folderinfo_table?notify=true");
    public static final Uri appUsageUri = Uri.parse("content://theme.launcher.iphonelauncher.ilauncher.provider/app_usage_table?notify=true");

    private SQLiteOpenHelper dbHelper;
    
    private void notifyChangeIfNeeded(Uri uri) {
        final String notify = uri.getQueryParameter("notify");
        // Notifies when notify is absent or exactly "true"; any other value, such as "false",
        // suppresses the notification.
        if (null == notify || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams params = new QueryParams(uri, selection, selectionArgs);
        int delCount = dbHelper.getWritableDatabase().delete(params.table, params.where, params.args);
        if (delCount > 0) {
            notifyChangeIfNeeded(uri);
        }
        return delCount;
    }

    @Override
    public String getType(Uri uri) {
        QueryParams params = new QueryParams(uri, null, null);
        // An empty where from the URI alone means it names a whole table, reported as a directory
        // type; otherwise it is a single-item type.
        if (TextUtils.isEmpty(params.where)) {
            return ContentResolver.CURSOR_DIR_BASE_TYPE + '/' + params.table;
        } else {
            return ContentResolver.CURSOR_ITEM_BASE_TYPE + '/' + params.table;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        QueryParams params = new QueryParams(uri);
        Uri insertUri = null;
        long rowID = dbHelper.getWritableDatabase().insert(params.table, null, initialValues);
        // SQLiteDatabase.insert returns -1 on failure, so the result is null and nothing is
        // notified; on success the new row id is appended to the URI and that URI is notified.
        if (rowID > 0) {
            insertUri = ContentUris.withAppendedId(uri, rowID);
            notifyChangeIfNeeded(insertUri);
        }
        return insertUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryParams params = new QueryParams(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(params.table);

        // The cursor is registered on the request URI so that change notifications for it reach
        // the cursor's observers.
        Cursor c = qb.query(dbHelper.getWritableDatabase(), projection,
                params.where, params.args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryParams params = new QueryParams(uri, selection, selectionArgs);
        int updateCount = dbHelper.getWritableDatabase().update(params.table, values, params.where, params.args);
        if (updateCount > 0) {
            notifyChangeIfNeeded(uri);
        }
        return updateCount;
    }
}
