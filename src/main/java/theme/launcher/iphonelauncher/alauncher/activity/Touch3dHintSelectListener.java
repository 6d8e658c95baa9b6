package theme.launcher.iphonelauncher.alauncher.activity;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;

class Touch3dHintSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    Touch3dHintSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // The raw option index is stored with no bounds check, unlike the pickers that map through
        // a values array.
        this.activity.touch3dHintIndex = index;
        PreferenceStore.put(this.activity, PrefKeys.TOUCH3D_HINT, this.activity.touch3dHintIndex);
    }
}
