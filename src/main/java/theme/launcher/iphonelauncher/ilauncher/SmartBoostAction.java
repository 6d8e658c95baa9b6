/*
 * Shortcut action that opens a single-choice screen for the smart boost setting. It builds the
 * option labels, finds the option matching the stored preference, and passes both to
 * SingleSelectActivity. It also passes a SmartBoostListener, which saves the chosen value. The
 * statistics event is reported before the screen opens.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.activity.OnOptionSelectedListener;
import theme.launcher.iphonelauncher.alauncher.activity.PreferenceActivity;
import theme.launcher.iphonelauncher.alauncher.activity.SingleSelectActivity;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;

public class SmartBoostAction extends ShortcutAction
{
    /**
     * Created with each instance, so the listener is bound to this action and can use its context
     * when saving.
     */
    OnOptionSelectedListener listener = new SmartBoostListener(this);

    public SmartBoostAction(Context context, ItemCell cell, int iconId, String title, String address)
    {
        super(context, cell, iconId, title, address);
    }

    private void showSmartBoostDialog()
    {
        // The array is sized from smartBoostValues but filled with six fixed labels, so that array
        // needs at least six entries. The label at position i stands for smartBoostValues[i] when
        // the listener maps the chosen index back.
        String[] strings = new String[PreferenceActivity.smartBoostValues.length];
        strings[0] = context.getString(R.string.smart_boost_never);
        strings[1] = context.getString(R.string.smart_boost_60);
        strings[2] = context.getString(R.string.smart_boost_70);
        strings[3] = context.getString(R.string.smart_boost_80);
        strings[4] = context.getString(R.string.smart_boost_90);
        strings[5] = context.getString(R.string.smart_boost_allways);

        // The stored value defaults to 0 when the preference has never been set.
        int smartBoostValue = PreferenceStore.getInt(context, PrefKeys.SMART_BOOST, 0);
        int selected = 0;
        // Maps the stored value back to its position; if no entry matches, the first option stays
        // selected. For example, a stored value equal to smartBoostValues[3] preselects position
        // 3.
        for (int position = 0; position < PreferenceActivity.smartBoostValues.length; position++)
        {
            if (smartBoostValue == PreferenceActivity.smartBoostValues[position])
            {
                selected = position;
                break;
            }
        }
        StatisticHelper.reportEvent("SETTING_SMART_BOOST");
        SingleSelectActivity.startWithoutAnimation(context, context.getString(R.string.setting_smart_boost), context.getString(R.string.smart_boost_description), strings, selected, listener);
    }

    @Override
    public void execute()
    {
        super.execute();
        showSmartBoostDialog();
    }
}
