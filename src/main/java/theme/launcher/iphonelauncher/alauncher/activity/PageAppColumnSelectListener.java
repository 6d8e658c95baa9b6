/*
 * Handles a choice from the page column option list. The position is mapped through the same
 * columnValues array, and a value of 4 or 5 is reported as a statistics event. The count is then
 * stored in pageAppColumn and under PAGE_APP_COLUMN before Launcher.ACTION_RESET is broadcast.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class PageAppColumnSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    PageAppColumnSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Positions at or beyond the array length change nothing.
        if (index < this.activity.columnValues.length) {
            int i = this.activity.columnValues[index];
            if (i == 4)
                StatisticHelper.reportEvent("SETTING_PAGE_APP_COLUMN4");
            else if (i == 5)
                StatisticHelper.reportEvent("SETTING_PAGE_APP_COLUMN5");
            // A value other than 4 or 5 is still stored, just without an event.
            this.activity.pageAppColumn = i;
            PreferenceStore.put(this.activity, PrefKeys.PAGE_APP_COLUMN, i);
            Intent intent = new Intent(Launcher.ACTION_RESET);
            this.activity.sendBroadcast(intent);
        }
    }
}
