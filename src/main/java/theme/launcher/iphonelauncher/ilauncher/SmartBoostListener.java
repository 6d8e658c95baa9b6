/*
 * Receives the index picked on the smart boost selection screen and maps it through
 * PreferenceActivity.smartBoostValues to a stored value. It reports a statistics event for that
 * value, then saves it under the smart boost key using the owning action's context.
 */
package theme.launcher.iphonelauncher.ilauncher;

import theme.launcher.iphonelauncher.alauncher.activity.OnOptionSelectedListener;
import theme.launcher.iphonelauncher.alauncher.activity.PreferenceActivity;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

 class SmartBoostListener implements OnOptionSelectedListener
{
    final SmartBoostAction owner;

    SmartBoostListener(SmartBoostAction owner)
    {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(int which)
    {
        // An index at or past the end of the array is ignored, so nothing is reported or saved.
        if (which < PreferenceActivity.smartBoostValues.length)
        {
            int value = PreferenceActivity.smartBoostValues[which];
            // Events are keyed by the value, not the index; a value outside 0 to 5 reports no
            // event but is still saved below.
            switch (value)
            {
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
            PreferenceStore.put(owner.context, PrefKeys.SMART_BOOST, value);
        }
    }
}
