/*
 * Icon cell for the launcher's settings shortcut: it draws a themed settings icon and, when tapped
 * outside edit mode, opens PreferenceActivity and records the click.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.activity.PreferenceActivity;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

/**
 * 设置项，点击后进入设置界面
 */
public class SettingsItem extends ItemCell {

    /**
     * @note 构造函数，加载设置图标
     */
    public SettingsItem(Context context, ItemInfo info) {
        super(context, info);
        initIcons(context);
    }

    private void initIcons(Context context) {
        // Uses the shared icon mask size so this cell matches the other icons.
        maskWidth = ScreenUtils.getIconMaskWidth();
        maskHeight = ScreenUtils.getIconMaskHeight();
        icon = ThemeSettings.getInstance().getDrawable(R.drawable.home_setting);
        // The item info gets the same drawable, so anything that reads info.icon shows the themed
        // settings icon too.
        info.icon = icon;
    }

    /**
     * 打开PreferenceActivity
     */
    @Override
    public void onClick(int x, int y) {
        // 不在编辑状态时才进入设置界面
        if (!listener.isEditing()) {
            Intent intent = new Intent();
            intent.setClass(context, PreferenceActivity.class);
            context.startActivity(intent);
            // Custom transitions apply only when both animation resources are set, and the cast
            // requires this cell's context to be an Activity.
            if (enterAnim != 0 && exitAnim != 0) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
            // 设置focus page。
            listener.setFocusPage(this);
            StatisticHelper.reportEvent("SETTING_CLICK");
        }
    }

}
