/*
 * Maps a chosen smart boost option through the static smartBoostValues array. Each value from 0 to
 * 5 reports its own statistics event. The value is stored in smartBoost and under SMART_BOOST, and
 * no reset broadcast is sent.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class SmartBoostSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    SmartBoostSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Unlike the per-instance arrays the other listeners read, this array is static on
        // PreferenceActivity. Positions beyond its length are ignored.
        if (index < PreferenceActivity.smartBoostValues.length) {
            int i = PreferenceActivity.smartBoostValues[index];
            // A value outside 0 to 5 falls through to default, reporting nothing, but is still
            // saved below.
            switch (i) {
                default:
                    break;
                case 0:
                    StatisticHelper.reportEvent("SETTING_SMART_BOOST_NEVER");
                    break;
                case 1:
                    StatisticHelper.reportEvent("SETTING_SMART_BOOST_60");
                    break;
                case 2:
                    StatisticHelper.reportEvent("SETTING_SMART_BOOST_70");
                    break;
                case 3:
                    StatisticHelper.reportEvent("SETTING_SMART_BOOST_80");
                    break;
                case 4:
                    StatisticHelper.reportEvent("SETTING_SMART_BOOST_90");
                    break;
                case 5:
                    StatisticHelper.reportEvent("SETTING_SMART_BOOST_ALLWAYS");
                    break;
            }
            this.activity.smartBoost = i;
            PreferenceStore.put(this.activity, PrefKeys.SMART_BOOST, this.activity.smartBoost);
        }
    }
}
