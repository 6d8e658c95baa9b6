package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;

import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;

class TextSizeSelectListener implements OnOptionSelectedListener {
    final PreferenceActivity activity;

    TextSizeSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Indexes past iconSizeValues are dropped. The mapped entry is saved as the text size.
        if (index < this.activity.iconSizeValues.length) {
            int i = this.activity.iconSizeValues[index];
            this.activity.textSize = i;
            PreferenceStore.put(this.activity, PrefKeys.TEXT_SIZE, i);
            // ACTION_RESET is sent only after the put, so a receiver reading the preference gets
            // the new value.
            Intent intent = new Intent(Launcher.ACTION_RESET);
            this.activity.sendBroadcast(intent);
        }
    }
}
