/*
 * ContentProvider for tests, registered under a given authority on Robolectric's content resolver.
 * query answers every call with the same fixed rows, reordered to the projection asked for. The
 * write methods change nothing and report nothing done.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test helper: a device provider (messages, call log) that answers every query with fixed rows.
 */
public class FakeProvider extends ContentProvider {
    private final String[] columns;
    /**
     * Each row lists its values in the same order as columns.
     */
    private final Object[][] rows;

    private FakeProvider(String[] columns, Object[][] rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public static void register(String authority, String[] columns, Object[]... rows) {
        ShadowContentResolver.registerProviderInternal(authority, new FakeProvider(columns, rows));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A null projection returns every column.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns);
        for (Object[] row : rows) {
            Object[] values = new Object[cursor.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                // Each cursor column is mapped to its index in columns; with columns {"number"}
                // and projection {"number"}, the index is 0. A projected name missing from columns
                // gives -1 and an ArrayIndexOutOfBoundsException.
                values[i] = row[java.util.Arrays.asList(columns).indexOf(cursor.getColumnName(i))];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Writes return null or 0, so callers see no row inserted, deleted or updated.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
