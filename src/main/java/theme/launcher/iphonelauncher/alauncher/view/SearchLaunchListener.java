/*
 * Handles taps on search results: the tapped view's ItemInfo tag decides whether to open the
 * settings screen or launch the matching app.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Intent;
import android.view.View;

import theme.launcher.iphonelauncher.alauncher.activity.PreferenceActivity;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class SearchLaunchListener implements View.OnClickListener {
    final SearchPage page;

    SearchLaunchListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        // Views without an ItemInfo tag, and boost items, do nothing here.
        if (info != null && info.type != ItemInfo.TYPE_BOOST) {
            if (info.type == ItemInfo.TYPE_SETTINGS) {
                Intent intent = new Intent(page.getContext(), PreferenceActivity.class);
                page.getContext().startActivity(intent);
            } else {
                // Only app launches are counted as search events; opening settings is not.
                StatisticHelper.reportEvent("APP_SEARCH");
                Intent intent = new Intent();
                // Targets the exact activity by package and class name, and NEW_TASK starts it in
                // its own task.
                intent.setClassName(info.packageName, info.activityName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent != null) {
                    page.getContext().startActivity(intent);
                }
            }
        }
    }
}
