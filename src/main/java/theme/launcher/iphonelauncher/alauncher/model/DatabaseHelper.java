package theme.launcher.iphonelauncher.alauncher.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app, folder and usage tables that LauncherData serves.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE appinfo_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                + "package TEXT, activity TEXT, icon BLOB, issystem INTEGER DEFAULT 0, "
                + "page INTEGER DEFAULT -1, position INTEGER DEFAULT -1, folder_id INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE folderinfo_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "folder_id INTEGER UNIQUE, title TEXT, page INTEGER DEFAULT -1, "
                + "position INTEGER DEFAULT -1, icon BLOB)");
        db.execSQL("CREATE TABLE app_usage_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT, "
                + "activity TEXT, last_used_time INTEGER, use_times INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
