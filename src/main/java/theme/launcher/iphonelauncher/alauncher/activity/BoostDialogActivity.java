/*
 * Declares an activity that listens for clicks, holding a count limit of 100 and a raw map, with
 * an empty click handler.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;

import java.util.HashMap;

public class BoostDialogActivity extends BaseActivity implements View.OnClickListener {

    private int maxCount = 100;

    private HashMap entries = new HashMap();

    @Override
    public void onClick(View v) {

    }

}
