/*
 * Application object that publishes itself as a static singleton in onCreate and then runs
 * one-time startup setup: preference keys, app directories, screen metrics and localized effect
 * names.
 */
package theme.launcher.iphonelauncher.alauncher.app;

import android.app.Application;

import theme.launcher.iphonelauncher.alauncher.model.TransitionEffect;
import theme.launcher.iphonelauncher.alauncher.utils.AppDirectories;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

public class LaucherApplication extends Application {

    /**
     * Read by ItemInfo.save: while true, saving an item that already has a row also replaces its
     * stored icon.
     */
    boolean changed;
    static LaucherApplication instance;

    public static LaucherApplication getInstance() {
        return instance;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the calls below, because TransitionEffect.loadNames reads its context
        // through getInstance, as does AppCategory.registerPackages.
        instance = this;
        PrefKeys.init(this);
        AppDirectories.createAppDirs();
        ScreenUtils.init(getApplicationContext());
        TransitionEffect.loadNames();

    }

}
