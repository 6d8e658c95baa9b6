/*
 * Applies a chosen icon style. Position 0 clears the theme key, and any other position takes the
 * key of the IconStyle one place earlier in the activity's themes list. The key, which may be
 * null, is saved under THEME and applied through ThemeSettings. The display name at the same
 * position in themeNames then decides which of four statistics events, if any, is reported.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import theme.launcher.iphonelauncher.alauncher.model.IconStyle;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class IconStyleSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    IconStyleSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Index 0 is the default style; the rest map onto the themes list
        if (index == 0)
            this.activity.themeKey = null;
        else {
            // themes is offset by one from the option list, so option 2 reads themes.get(1).
            IconStyle iconStyle = (IconStyle)this.activity.themes.get(index - 1);
            this.activity.themeKey = iconStyle.key;
        }
        PreferenceStore.put(this.activity, PrefKeys.THEME, this.activity.themeKey);
        ThemeSettings.getInstance().apply(this.activity, this.activity.themeKey);
        // themeNames is indexed by the raw option position, so it must line up with the option
        // list, including the default entry at 0.
        if (this.activity.themeNames[index].equals("OS9"))
            StatisticHelper.reportEvent("UMEVENT_SETTING_ICON_STYLE_OS9");
        else if (this.activity.themeNames[index].equals("Marshmallow"))
            StatisticHelper.reportEvent("UMEVENT_SETTING_ICON_STYLE_MARSHMALLOW");
        else if (this.activity.themeNames[index].equals("Cute"))
            StatisticHelper.reportEvent("UMEVENT_SETTING_ICON_STYLE_CUTE");
        else if (this.activity.themeNames[index].equals("Flat"))
            StatisticHelper.reportEvent("UMEVENT_SETTING_ICON_STYLE_FLAT");
    }
}
