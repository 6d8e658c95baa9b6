/*
 * Keeps the hidden apps as an in-memory list, built once from a JSON array stored under one
 * settings key. The list is written back only when save is called. getInstance creates the single
 * instance and loads it on first use. hide and remove change only the list, so callers must call
 * save afterwards to keep the change. Apps are matched by activity name alone, so two entries with
 * the same activity but different packages count as one.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;

/**
 * The apps hidden from the home screen, keyed by activity name and stored in the settings.
 */
public class HiddenAppManager {
    private static final String KEY_HIDDEN_APPS = "hidden_apps";
    private static HiddenAppManager instance;
    private final ArrayList<ItemInfo> hiddenApps = new ArrayList<ItemInfo>();

    public static synchronized HiddenAppManager getInstance() {
        if (instance == null) {
            instance = new HiddenAppManager();
            instance.load();
        }
        return instance;
    }

    private void load() {
        String stored = PreferenceStore.getString(LaucherApplication.getInstance(), KEY_HIDDEN_APPS, "[]");
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                // An entry whose activity is the boost activity is rebuilt through createBoostItem
                // so it keeps that item's own form, and the stored fields are then written over
                // it.
                ItemInfo info = ItemInfo.BOOST_ACTIVITY.equals(app.getString("activity")) ? ItemInfo.createBoostItem() : new ItemInfo();
                info.packageName = app.getString("package");
                info.activityName = app.getString("activity");
                info.title = app.optString("title");
                hiddenApps.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList getHiddenApps() {
        // Returns a copy, so callers can change the result without touching the held list.
        return new ArrayList<ItemInfo>(hiddenApps);
    }

    public boolean isHidden(String activityName) {
        for (ItemInfo info : hiddenApps) {
            if (info.activityName.equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    public void hide(ItemInfo info) {
        if (!isHidden(info.activityName)) {
            hiddenApps.add(info);
        }
    }

    public void remove(ItemInfo info) {
        // Walks backwards so that removing an index does not shift the entries still to be
        // checked, and every entry with that activity name is dropped.
        for (int i = hiddenApps.size() - 1; i >= 0; i--) {
            if (hiddenApps.get(i).activityName.equals(info.activityName)) {
                hiddenApps.remove(i);
            }
        }
    }

    public void save() {
        JSONArray array = new JSONArray();
        try {
            for (ItemInfo info : hiddenApps) {
                array.put(new JSONObject().put("package", info.packageName)
                        .put("activity", info.activityName).put("title", info.title));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceStore.put(LaucherApplication.getInstance(), KEY_HIDDEN_APPS, array.toString());
    }
}
