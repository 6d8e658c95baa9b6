package theme.launcher.iphonelauncher.alauncher.activity;

import android.widget.CompoundButton;

class PreferenceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    PreferenceCheckedListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only a change to checked, while handleHomeCheckChange is set, opens the home settings;
        // unchecking does nothing.
        if(this.activity.handleHomeCheckChange && isChecked) {
            PreferenceActivity.openHomeSettings(this.activity);
        }
    }
}
