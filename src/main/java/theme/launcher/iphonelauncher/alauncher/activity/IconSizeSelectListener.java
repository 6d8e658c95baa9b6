/*
 * Maps a chosen icon size option through iconSizeValues and stores the size in iconSize and under
 * ICON_SIZE. It then broadcasts Launcher.ACTION_RESET and reports no statistics event.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;

class IconSizeSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    IconSizeSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Positions at or beyond the array length are ignored, with no save or broadcast.
        if (index < this.activity.iconSizeValues.length) {
            int i = this.activity.iconSizeValues[index];
            this.activity.iconSize = i;
            PreferenceStore.put(this.activity, PrefKeys.ICON_SIZE, i);
            Intent intent = new Intent(Launcher.ACTION_RESET);
            this.activity.sendBroadcast(intent);
        }
    }
}
