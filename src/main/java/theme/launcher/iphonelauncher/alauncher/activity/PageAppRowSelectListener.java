/*
 * Handles a choice from the page row option list. The position is mapped through pageAppRowValues,
 * and a value of 4, 5 or 6 is reported as a statistics event. The row count is then stored in
 * pageAppRow and under PAGE_APP_ROW, and Launcher.ACTION_RESET is broadcast.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class PageAppRowSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    PageAppRowSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // A position at or beyond the array length is ignored, with no save or broadcast.
        if (index < this.activity.pageAppRowValues.length) {
            int i = this.activity.pageAppRowValues[index];
            if (i == 4)
                StatisticHelper.reportEvent("SETTING_PAGE_APP_ROW4");
            else if (i == 5)
                StatisticHelper.reportEvent("SETTING_PAGE_APP_ROW5");
            else if (i == 6)
                StatisticHelper.reportEvent("SETTING_PAGE_APP_ROW6");
            // A value outside 4 to 6 is still saved and broadcast, just without an event.
            this.activity.pageAppRow = i;
            PreferenceStore.put(this.activity, PrefKeys.PAGE_APP_ROW, i);
            Intent intent = new Intent(Launcher.ACTION_RESET);
            this.activity.sendBroadcast(intent);
        }
    }
}
