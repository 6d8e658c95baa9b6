package theme.launcher.iphonelauncher.alauncher.activity;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;

class AdSettingSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    AdSettingSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Indexes past adValues are ignored; the stored value is the mapped entry, not the index.
        if (index < this.activity.adValues.length) {
            int i = this.activity.adValues[index];
            this.activity.adSetting = i;
            PreferenceStore.put(this.activity, PrefKeys.AD_SETTING, i);
        }
    }
}
