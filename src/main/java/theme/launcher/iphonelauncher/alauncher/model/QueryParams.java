package theme.launcher.iphonelauncher.alauncher.model;

import android.content.ContentUris;
import android.net.Uri;

/**
 * The table, where clause and arguments that a provider URI and a selection address. A URI with
 * a row id addresses that row alone.
 */
public class QueryParams {
    public String table;
    public String where;
    public String[] args;

    public QueryParams(Uri uri, String selection, String[] selectionArgs) {
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
            where = selection;
            args = selectionArgs;
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (selection != null && selection.length() > 0) {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        } else {
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
            args = null;
        }
    }

    public QueryParams(Uri uri) {
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        table = uri.getPathSegments().get(0);
    }
}
