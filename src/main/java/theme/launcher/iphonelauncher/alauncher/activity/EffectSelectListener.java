/*
 * Records the chosen page transition effect. The raw option position is stored as effectsIndex and
 * reported as a statistics event when it equals one of six TransitionEffect constants. It is then
 * saved under TRANSITION_EFFECT. Unlike the layout listeners, it does no bounds check and sends no
 * reset broadcast.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.model.TransitionEffect;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class EffectSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    EffectSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // The list position itself is the stored value, so the option order must match the
        // TransitionEffect constants. For example, the position equal to EFFECT_CUBE logs the cube
        // event.
        this.activity.effectsIndex = index;
        if (index == TransitionEffect.EFFECT_DEFAULT)
            StatisticHelper.reportEvent("SETTING_EFFECTS_DEFAULT");
        else if (index == TransitionEffect.EFFECT_CUBE)
            StatisticHelper.reportEvent("SETTING_EFFECTS_CUBE");
        else if (index == TransitionEffect.EFFECT_PUSH)
            StatisticHelper.reportEvent("SETTING_EFFECTS_PUSH");
        else if (index == TransitionEffect.EFFECT_ROTATE)
            StatisticHelper.reportEvent("SETTING_EFFECTS_ROTATE");
        else if (index == TransitionEffect.EFFECT_SCALE)
            StatisticHelper.reportEvent("SETTING_EFFECTS_SCALE");
        else if (index == TransitionEffect.EFFECT_WINDMILL)
            StatisticHelper.reportEvent("SETTING_EFFECTS_WINDMILL");
        // A position that matches no constant is still saved, just without an event.
        PreferenceStore.put(this.activity, PrefKeys.TRANSITION_EFFECT, this.activity.effectsIndex);

    }
}
