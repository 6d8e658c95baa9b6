/*
 * Maps a chosen text color option through textColorValues and stores the value in textColor and
 * under TEXT_COLOR. No reset broadcast is sent.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class TextColorSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    TextColorSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        if (index < this.activity.textColorValues.length) {
            int i = this.activity.textColorValues[index];
            // Any value other than TEXT_COLOR_WHITE is reported as the black event.
            if (i == PreferenceActivity.TEXT_COLOR_WHITE)
                StatisticHelper.reportEvent("SETTING_TEXT_COLOR_WHITE");
            else
                StatisticHelper.reportEvent("SETTING_TEXT_COLOR_BLACK");
            this.activity.textColor = i;
            PreferenceStore.put(this.activity, PrefKeys.TEXT_COLOR, i);
        }
    }
}
