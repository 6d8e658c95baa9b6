package theme.launcher.iphonelauncher.alauncher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.AlarmClock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

/**
 * The catalogue of launchable apps, and the items of the home screen built from it and from the
 * stored rows.
 */
public class AppManager {
    private static final String ICON_STYLE_KEY = "icon_style";
    private static AppManager instance;
    private final Context context = LaucherApplication.getInstance();
    private final ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    private String resolvePackage(Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /**
     * The messaging, phone, calendar and clock apps get the types that draw their cells.
     */
    private void assignTypes(List<ItemInfo> items) {
        String sms = resolvePackage(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
        String phone = resolvePackage(new Intent(Intent.ACTION_DIAL));
        String calendar = resolvePackage(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR));
        String clock = resolvePackage(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        for (ItemInfo item : items) {
            if (item.packageName.equals(sms)) {
                item.type = ItemInfo.TYPE_MESSAGE;
            } else if (item.packageName.equals(phone)) {
                item.type = ItemInfo.TYPE_PHONE;
            } else if (item.packageName.equals(calendar)) {
                item.type = ItemInfo.TYPE_CALENDAR;
            } else if (item.packageName.equals(clock)) {
                item.type = ItemInfo.TYPE_CLOCK;
            }
        }
    }

    private ArrayList<ItemInfo> queryApps(String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
            ItemInfo item = new ItemInfo();
            item.packageName = ri.activityInfo.packageName;
            item.activityName = ri.activityInfo.name;
            item.title = String.valueOf(ri.loadLabel(pm));
            result.add(item);
        }
        assignTypes(result);
        return result;
    }

    /**
     * The home items: stored apps and folders where the user left them, then the apps not stored
     * yet and the built-in cells not stored yet, at page and position -1. Hidden and removed apps
     * are left out.
     */
    public synchronized ArrayList<Object> loadItems(Context context) {
        apps.clear();
        apps.addAll(queryApps(null));
        ArrayList<Object> items = new ArrayList<Object>();
        ArrayList<ItemInfo> stored = ItemInfo.loadAll(context);
        if (stored == null) {
            stored = new ArrayList<ItemInfo>();
        }
        // The stored icons are drawn anew only when the icon size or style is not the one they
        // were drawn at.
        String style = ScreenUtils.getIconWidth() + "/" + PreferenceStore.getString(context, PrefKeys.THEME, null);
        boolean redraw = !style.equals(PreferenceStore.getString(context, ICON_STYLE_KEY, style));
        PreferenceStore.put(context, ICON_STYLE_KEY, style);
        HiddenAppManager hidden = HiddenAppManager.getInstance();
        HashSet<String> placed = new HashSet<String>();
        ArrayList<ItemInfo> members = new ArrayList<ItemInfo>();
        for (ItemInfo item : stored) {
            ItemInfo app = item.activityName.equals(ItemInfo.BOOST_ACTIVITY) ? ItemInfo.createBoostItem()
                    : item.activityName.equals(ItemInfo.SETTINGS_ACTIVITY) ? ItemInfo.createSettingsItem()
                    : findItem(item.packageName, item.activityName);
            if (app == null || hidden.isHidden(item.activityName) || !placed.add(item.activityName)) {
                continue;
            }
            item.type = app.type;
            if (redraw && item.isSystem == 0) {
                item.icon = generateIcon(item);
                ItemInfo.save(context, item);
            }
            if (item.folderId > 0) {
                members.add(item);
            } else {
                items.add(item);
            }
        }
        for (FolderInfo folder : FolderInfo.loadAll(context, members)) {
            if (!folder.items.isEmpty()) {
                items.add(folder);
            }
        }
        for (ItemInfo app : apps) {
            if (!hidden.isHidden(app.activityName) && placed.add(app.activityName)) {
                ItemInfo item = new ItemInfo(app);
                items.add(item);
            }
        }
        if (!hidden.isHidden(ItemInfo.BOOST_ACTIVITY) && placed.add(ItemInfo.BOOST_ACTIVITY)) {
            items.add(ItemInfo.createBoostItem());
        }
        if (!hidden.isHidden(ItemInfo.SETTINGS_ACTIVITY) && placed.add(ItemInfo.SETTINGS_ACTIVITY)) {
            items.add(ItemInfo.createSettingsItem());
        }
        return items;
    }

    public List<ItemInfo> getAppsForPackage(Context context, String packageName) {
        return queryApps(packageName);
    }

    public synchronized void addApp(ItemInfo item) {
        apps.add(item);
    }

    public synchronized void removePackage(String packageName) {
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).packageName.equals(packageName)) {
                apps.remove(i);
            }
        }
    }

    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Every launchable app, hidden ones included, and the boost and settings items.
     */
    public synchronized ArrayList<ItemInfo> getAllApps() {
        if (apps.isEmpty()) {
            apps.addAll(queryApps(null));
        }
        ArrayList<ItemInfo> all = new ArrayList<ItemInfo>(apps);
        all.add(ItemInfo.createBoostItem());
        all.add(ItemInfo.createSettingsItem());
        return all;
    }

    public synchronized ItemInfo findItem(String packageName, String activityName) {
        for (ItemInfo app : apps) {
            if (app.packageName.equals(packageName) && app.activityName.equals(activityName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * The visible apps, and the boost and settings items, whose title contains the text, ignoring
     * case; none for empty text.
     */
    public synchronized List<ItemInfo> search(String text) {
        ArrayList<ItemInfo> found = new ArrayList<ItemInfo>();
        String query = text.trim().toLowerCase(Locale.getDefault());
        for (ItemInfo app : getAllApps()) {
            if (query.length() > 0 && app.title.toLowerCase(Locale.getDefault()).contains(query)
                    && !HiddenAppManager.getInstance().isHidden(app.activityName)) {
                found.add(app);
            }
        }
        return found;
    }

    /**
     * The app's icon at icon size, in the shape of the icon mask; the theme's picture for the
     * package replaces the app's own.
     */
    public Bitmap generateIcon(ItemInfo item) {
        int width = ScreenUtils.getIconWidth();
        int height = ScreenUtils.getIconHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap themed = ThemeSettings.getInstance().getThemeBitmap(item.packageName);
        if (themed != null) {
            canvas.drawBitmap(themed, null, new Rect(0, 0, width, height), null);
            return bitmap;
        }
        try {
            Drawable drawable = context.getPackageManager().getActivityIcon(new ComponentName(item.packageName, item.activityName));
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } catch (PackageManager.NameNotFoundException e) {
            return bitmap;
        }
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(ThemeSettings.getInstance().getBitmap(R.drawable.appicon_mask), null, new Rect(0, 0, width, height), paint);
        return bitmap;
    }

    public Bitmap createIcon(ItemInfo item) {
        return generateIcon(item);
    }

    public Bitmap getIcon(ItemInfo item) {
        Bitmap icon = ItemInfo.loadIcon(context, item);
        return icon != null ? icon : generateIcon(item);
    }

    public Drawable getIcon(ActivityInfo info) {
        return info.loadIcon(context.getPackageManager());
    }
}
