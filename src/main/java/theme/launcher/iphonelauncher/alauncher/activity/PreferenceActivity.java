/*
 * Settings screen for the launcher: onCreate fills the localized label arrays, binds every row to
 * this activity's click handler and loads the theme list once. onResume re-reads each stored
 * preference from PreferenceStore into an int or String field and shows its label, so the screen
 * reflects stored values every time it returns to the foreground. A click on a row reports a
 * statistic event and opens SingleSelectActivity with that setting's labels, the index matching
 * the field's current value and a listener object built with this activity. The home-screen row
 * also launches the system chooser with a guiding overlay that onResume hides again.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taspro.lex.LexSdk;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.IconStyle;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.model.TransitionEffect;
import theme.launcher.iphonelauncher.alauncher.utils.DeviceInfo;
import theme.launcher.iphonelauncher.alauncher.utils.DeviceUtils;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.utils.UpdateCallback;
import theme.launcher.iphonelauncher.alauncher.utils.UpdateChecker;
import theme.launcher.iphonelauncher.alauncher.view.GuidingOverlay;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

/**
 * One OnClickListener serves every row; onClick tells them apart by view id, so a new row needs
 * both a setOnClickListener call in bindViews and a branch in onClick.
 */
public class PreferenceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * ON and OFF double as positions in touch3dValues and touch3dLabels, because loadTouch3dHint
     * uses the stored number directly as an index into touch3dLabels.
     */
    public static int TOUCH3D_ON = 0;
    public static int TOUCH3D_OFF = 1;
    /**
     * WHITE and BLACK give the order of textColorValues and textColorLabels, which onCreate fills
     * white first, black second.
     */
    public static int TEXT_COLOR_WHITE = 0;
    public static int TEXT_COLOR_BLACK = 1;

    TextView themeValue;
    TextView iconSizeValue;
    TextView textSizeValue;
    TextView smartBoostValue;
    TextView adSettingsValue;
    TextView pageAppRowValue;
    TextView pageAppColumnValue;
    TextView dockAppColumnValue;
    TextView touch3dHintValue;
    TextView effectsValue;
    TextView textColorValue;
    /**
     * Stored transition effect index, handed unchanged to the effects dialog as its preselected
     * position.
     */
    int effectsIndex;

    /**
     * These ints mirror the stored preferences; onResume refreshes them, and the show*Dialog
     * methods read them to find which option starts selected.
     */
    int iconSize;
    int textSize;
    int pageAppRow;
    int pageAppColumn;
    int dockAppColumn;
    int smartBoost;
    int adSetting;
    int touch3dHintIndex;
    int textColor;
    /**
     * Raw list whose elements are cast to IconStyle wherever they are read.
     */
    ArrayList themes;
    /**
     * A null key means no theme is stored, which the screen shows as the default entry.
     */
    String themeKey;
    /**
     * Position 0 holds the default theme name and position i+1 holds the name of themes element i,
     * so dialog indexes are shifted by one against the list.
     */
    String[] themeNames;
    CheckBox setHomeCheckBox;
    /**
     * Left false when no home resolver exists, since updateSetHomeState only sets it in its other
     * branch.
     */
    boolean handleHomeCheckChange;
    View iconStyleRow;
    /**
     * The stored icon size is both matched against these values in showIconSizeDialog and used as
     * an index into iconSizeLabels in loadIconSize, so the two arrays line up by position; text
     * size reuses both arrays.
     */
    int[] iconSizeValues = new int[] {
            ScreenUtils.SIZE_XXS,ScreenUtils.SIZE_XS, ScreenUtils.SIZE_S, ScreenUtils.SIZE_M,
            ScreenUtils.SIZE_L, ScreenUtils.SIZE_XL, ScreenUtils.SIZE_XXL
    };
    String[] iconSizeLabels = new String[] {
            "XXS", "XS", "S", "M", "L", "XL", "XXL"
    };
    /**
     * Public static, so every instance shares smartBoostLabels, which onCreate overwrites with
     * strings in the order of these six values.
     */
    public static int[] smartBoostValues = new int[] {0, 1,2,3,4,5};
    public static String[] smartBoostLabels = new String[smartBoostValues.length];
    int[] adValues = new int[] {0, 1};
    String[] adLabels = new String[adValues.length];
    /**
     * Only the first ad option has a description; onCreate sets the second to null.
     */
    String[] adDescriptions = new String[adValues.length];
    int[] textColorValues = new int[] {TEXT_COLOR_WHITE, TEXT_COLOR_BLACK};
    String[] textColorLabels = new String[textColorValues.length];

    int[] touch3dValues = new int[] {TOUCH3D_ON, TOUCH3D_OFF};
    String[] touch3dLabels = new String[touch3dValues.length];

    /**
     * Row values and labels pair by position, e.g. index 1 is the value 5 and the label "5".
     */
    int[] pageAppRowValues = new int[] {4, 5, 6};
    String[] pageAppRowLabels = new String[] {"4", "5", "6"};

    /**
     * Shared by the page column and dock column dialogs, which both offer 4 or 5.
     */
    int[] columnValues = new int[] {4, 5};
    String[] columnLabels = new String[] {"4", "5"};
    Handler handler = new Handler();

    /**
     * Built at construction with this activity, before onCreate runs, and attached to the checkbox
     * in bindViews.
     */
    CompoundButton.OnCheckedChangeListener homeCheckListener = new PreferenceCheckedListener(this);

    /**
     * Passed to UpdateChecker when the check-update row is clicked.
     */
    UpdateCallback updateListener = new UpdateCheckListener(this);


    /**
     * Must run after setContentView, because every findViewById here looks in the inflated layout,
     * and before loadThemes and the onResume loaders, which write into the TextView fields set
     * here.
     */
    private void bindViews() {

        findViewById(R.id.back_btn).setOnClickListener(this);

        iconStyleRow = findViewById(R.id.icon_pack_row);
        iconStyleRow.setOnClickListener(this);

        findViewById(R.id.smart_boost).setOnClickListener(this);
        findViewById(R.id.hidden_apps).setOnClickListener(this);
        findViewById(R.id.touch3d_hint).setOnClickListener(this);
        findViewById(R.id.effects).setOnClickListener(this);
        findViewById(R.id.page_app_row).setOnClickListener(this);
        findViewById(R.id.page_app_column).setOnClickListener(this);
        findViewById(R.id.dock_app_column).setOnClickListener(this);
        findViewById(R.id.wallpaper).setOnClickListener(this);
        findViewById(R.id.icon_size).setOnClickListener(this);
        findViewById(R.id.text_size).setOnClickListener(this);
        findViewById(R.id.text_color).setOnClickListener(this);

        findViewById(R.id.reboot_launcher).setOnClickListener(this);
        findViewById(R.id.rate_us).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.ad_settings).setOnClickListener(this);


        setHomeCheckBox = (CheckBox) findViewById(R.id.set_home_checkbox);
        setHomeCheckBox.setOnCheckedChangeListener(homeCheckListener);
        findViewById(R.id.notification_setting).setOnClickListener(this);

        ((TextView)findViewById(R.id.current_version)).setText(DeviceInfo.getVersionName(this));

        themeValue = (TextView) findViewById(R.id.theme_value);
        iconSizeValue = (TextView) findViewById(R.id.icon_size_value);
        textSizeValue = (TextView) findViewById(R.id.text_size_value);
        textColorValue = (TextView) findViewById(R.id.text_color_value);
        smartBoostValue = (TextView) findViewById(R.id.smart_boost_type);
        adSettingsValue = (TextView) findViewById(R.id.current_ad_settings);
        pageAppRowValue = (TextView) findViewById(R.id.page_app_row_value);
        pageAppColumnValue = (TextView) findViewById(R.id.page_app_column_value);
        dockAppColumnValue = (TextView) findViewById(R.id.dock_app_column_value);
        touch3dHintValue = (TextView) findViewById(R.id.touch3d_hint_value);
        effectsValue = (TextView) findViewById(R.id.effects_value);
    }

    /**
     * Defaults to effect 0 when nothing is stored; TransitionEffect.nameOf turns the index into
     * its display name.
     */
    private void loadEffectsValue() {
        effectsIndex = PreferenceStore.getInt(this, PrefKeys.TRANSITION_EFFECT, 0);
        effectsValue.setText(TransitionEffect.nameOf(effectsIndex));

    }

    /**
     * The stored value must be 0 or 1, since it indexes touch3dLabels directly; the default 0
     * shows the "on" label.
     */
    private void loadTouch3dHint() {
        touch3dHintIndex = PreferenceStore.getInt(this, PrefKeys.TOUCH3D_HINT, 0);
        touch3dHintValue.setText(touch3dLabels[touch3dHintIndex]);
    }

    /**
     * Shows the number itself; the default comes from ScreenUtils when nothing is stored.
     */
    private void loadPageAppRow() {
        pageAppRow = PreferenceStore.getInt(this, PrefKeys.PAGE_APP_ROW, ScreenUtils.DEFAULT_PAGE_APP_ROW);
        pageAppRowValue.setText(String.valueOf(pageAppRow));
    }

    private void loadPageAppColumn() {
        pageAppColumn = PreferenceStore.getInt(this, PrefKeys.PAGE_APP_COLUMN, ScreenUtils.DEFAULT_PAGE_APP_COLUMN);
        pageAppColumnValue.setText(String.valueOf(pageAppColumn));
    }

    private void loadDockAppColumn() {
        dockAppColumn = PreferenceStore.getInt(this, PrefKeys.DOCK_APP_COLUMN, ScreenUtils.DEFAULT_DOCK_APP_COLUMN);
        dockAppColumnValue.setText(String.valueOf(dockAppColumn));
    }

    /**
     * A stored value other than white or black leaves the label text as it was.
     */
    private void loadTextColor() {
        textColor = PreferenceStore.getInt(this, PrefKeys.TEXT_COLOR, TEXT_COLOR_WHITE);
        if(textColor == TEXT_COLOR_WHITE) {
            textColorValue.setText(R.string.setting_text_color_white);
        }else if(textColor == TEXT_COLOR_BLACK) {
            textColorValue.setText(R.string.setting_text_color_black);
        }
    }

    /**
     * Called only from onCreate, so the theme list is read once per activity instance. With two
     * themes A and B, themeNames becomes {DEFAULT_THEME, A, B}; with none, the row is hidden and
     * themeNames stays unset.
     */
    private void loadThemes() {
        themes = ThemeSettings.getInstance().getThemes();
        if(themes != null && themes.size()!= 0) {
            iconStyleRow.setVisibility(View.VISIBLE);
            themeNames = new String[themes.size() + 1];
            themeNames[0] = PrefKeys.DEFAULT_THEME;
            for(int i=0; i<themes.size(); i++) {
                IconStyle theme = (IconStyle) themes.get(i);
                themeNames[i+1] = theme.name;
            }
        }else {
            iconStyleRow.setVisibility(View.GONE);
        }
    }

    /**
     * Skips work when no themes exist. A stored key that matches no theme leaves the label
     * untouched; a null key shows the default name at themeNames[0].
     */
    private void loadThemeValue() {
        if(themes == null || themes.size()==0) {
            return;
        }
        themeKey = PreferenceStore.getString(this, PrefKeys.THEME, null);
        if(themeKey!=null) {
            for(int i=0; i<themes.size(); i++) {
                IconStyle theme = (IconStyle) themes.get(i);
                if(themeKey.equals(theme.key)) {
                    themeValue.setText(theme.name);
                    break;
                }
            }
        }else {
            themeValue.setText(themeNames[0]);
        }
    }

    /**
     * Values 0 and 1 map to the two ad labels; any other value leaves the text unchanged.
     */
    private void loadAdSetting() {
        adSetting = PreferenceStore.getInt(this, PrefKeys.AD_SETTING, 0);
        if(adSetting==0) {
            adSettingsValue.setText(R.string.setting_ad_1);
        }else if (adSetting==1) {
            adSettingsValue.setText(R.string.setting_ad_2);
        }
    }

    /**
     * Each case uses the same string that onCreate puts at that position of smartBoostLabels, so
     * the label here matches the one the dialog highlights.
     */
    private void loadSmartBoost() {
        smartBoost = PreferenceStore.getInt(this, PrefKeys.SMART_BOOST, 0);
        switch (smartBoost) {
            case 0:
                smartBoostValue.setText(R.string.smart_boost_never);
                break;
            case 1:
                smartBoostValue.setText(R.string.smart_boost_60);
                break;
            case 2:
                smartBoostValue.setText(R.string.smart_boost_70);
                break;
            case 3:
                smartBoostValue.setText(R.string.smart_boost_80);
                break;
            case 4:
                smartBoostValue.setText(R.string.smart_boost_90);
                break;
            case 5:
                smartBoostValue.setText(R.string.smart_boost_allways);
                break;
        }
    }

    /**
     * The stored value indexes iconSizeLabels directly; SIZE_M is the default.
     */
    private void loadIconSize() {
        iconSize = PreferenceStore.getInt(this, PrefKeys.ICON_SIZE, ScreenUtils.SIZE_M);
        iconSizeValue.setText(iconSizeLabels[iconSize]);

    }

    /**
     * Text size uses the icon-size labels, with the stored value as the index.
     */
    private void loadTextSize() {
        textSize = PreferenceStore.getInt(this, PrefKeys.TEXT_SIZE, ScreenUtils.SIZE_M);
        textSizeValue.setText(iconSizeLabels[textSize]);
    }


    /**
     * Runs on every resume, so after the user returns from the home chooser the row reflects the
     * result: hidden when no resolver exists or when this app is already the home app, and shown
     * unchecked otherwise.
     */
    private void updateSetHomeState() {
        if(!hasHomeResolver(this)) {
            findViewById(R.id.set_home_frame).setVisibility(View.GONE);
        }else {
            // the flag is cleared while the checkbox is updated programmatically
            handleHomeCheckChange = false;
            String currentHome = DeviceInfo.getHomePackageName(PreferenceActivity.this);
            if (getPackageName().equals(currentHome)) {
                setHomeCheckBox.setChecked(true);
                findViewById(R.id.set_home_frame).setVisibility(View.GONE);
            } else {
                findViewById(R.id.set_home_frame).setVisibility(View.VISIBLE);
                setHomeCheckBox.setChecked(false);
            }
            handleHomeCheckChange = true;
        }
    }

    /**
     * Below API 18 the notification setting row is hidden.
     */
    private void hideNotificationSettingOnOldApi() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            findViewById(R.id.notification_setting).setVisibility(View.GONE);
        }

    }

    /**
     * Resolves an explicit intent for the platform's resolver activity; a non-null ResolveInfo
     * means the chooser can be started by openHomeSettings.
     */
    static boolean hasHomeResolver(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        ResolveInfo info = pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null;
    }

    /**
     * This opens the system chooser for the HOME category, with the guide over it. NEW_TASK is set
     * because the chooser runs as a separate task.
     */
    static void openHomeSettings(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        // The explicit component sends the HOME intent to the chooser itself, even when a default
        // home app is already set.
        i.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        context.startActivity(i);

        // The guide points at this app's row of the chooser, above its row of buttons, then at the
        // confirming button on the right half of that row.
        int row = ScreenUtils.getRowHeight();
        // With a row of 100, width 1080 and height 1920, the first area passed is (0, 1720, 1080,
        // 100) and the second is (540, 1820, 540, 100).
        int width = ScreenUtils.getScreenWidth();
        int bottom = ScreenUtils.getScreenHeight();
        GuidingOverlay.show(context.getString(R.string.app_name), 0, bottom - row * 2, width, row,
                context.getString(R.string.set_home_always), width / 2, bottom - row, width / 2, row);
        GuidingOverlay.startGuidingService();

        // On pre-Lollipop devices where DeviceUtils finds no system home chooser, this app's own
        // ResolverActivity is started as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !DeviceUtils.hasSystemHomeChooser()) {
            context.startActivity(new Intent(context, ResolverActivity.class));
        }
    }

    /**
     * With the Play Store app installed, a market URI is pinned to that package through
     * setPackage; otherwise the https store page goes to whatever app handles it.
     */
    private void rateApp() {
        if(AppManager.getInstance().isInstalled(PrefKeys.GOOGLE_PLAY_PACKAGE)) {

            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setPackage(PrefKeys.GOOGLE_PLAY_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            final Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        }
    }

    /**
     * Linear search for the stored value in pageAppRowValues, falling back to index 0: a stored 5
     * preselects index 1, while an unmatched 7 preselects "4".
     */
    private void showPageAppRowDialog() {
        int defaultIndex = 0;
        for(int i=0; i<pageAppRowValues.length; i++) {
            if(pageAppRow == pageAppRowValues[i]) {
                defaultIndex = i;
                break;
            }
        }
        SingleSelectActivity.start(this, getString(R.string.page_app_row),
                null, pageAppRowLabels, defaultIndex, pageAppRowListener);
    }

    /**
     * Same search over columnValues, which the dock column dialog also uses.
     */
    private void showPageAppColumnDialog() {
        int defaultIndex = 0;
        for(int i=0; i<columnValues.length; i++) {
            if(pageAppColumn == columnValues[i]) {
                defaultIndex = i;
                break;
            }
        }
        SingleSelectActivity.start(this, getString(R.string.page_app_column),
                null, columnLabels, defaultIndex, pageAppColumnListener);
    }

    private void showDockAppColumnDialog() {
        int defaultIndex = 0;
        for(int i=0; i<columnValues.length; i++) {
            if(dockAppColumn == columnValues[i]) {
                defaultIndex = i;
                break;
            }
        }
        SingleSelectActivity.start(this, getString(R.string.dock_app_column),
                null, columnLabels, defaultIndex, dockAppColumnListener);
    }

    /**
     * Stored boost 3 preselects index 3, since values equal their positions.
     */
    private void showSmartBoostDialog() {
        int defaultIndex = 0;
        for(int i=0; i<smartBoostValues.length; i++) {
            if(smartBoost == smartBoostValues[i]) {
                defaultIndex = i;
                break;
            }
        }
        SingleSelectActivity.start(this, getString(R.string.setting_smart_boost),
                getString(R.string.smart_boost_description),
                smartBoostLabels, defaultIndex, smartBoostListener);
    }

    private void showTextColorDialog() {
        int defaultIndex = 0;
        for(int i=0; i<textColorValues.length; i++) {
            if(textColor == textColorValues[i]) {
                defaultIndex = i;
                break;
            }
        }

        SingleSelectActivity.start(this, getString(R.string.setting_text_color),
                null, textColorLabels, defaultIndex, textColorListener);
    }

    /**
     * Reachable only when themes is non-empty, since loadThemes hides this row otherwise. A
     * matching theme at list position i preselects i+1; a null or unmatched key preselects the
     * default entry at 0.
     */
    private void showThemeDialog() {
        int defaultIndex = 0;
        if(themeKey != null) {
            for(int i=0; i<themes.size(); i++) {
                IconStyle theme = (IconStyle) themes.get(i);
                if(theme.key.equals(themeKey)) {
                    defaultIndex = i+1;
                    break;
                }
            }
        }
        SingleSelectActivity.start(this, getString(R.string.setting_theme),
                null, themeNames, defaultIndex, themeListener);
    }

    /**
     * Matches the stored size against iconSizeValues rather than using it as an index; an
     * unmatched size falls back to XXS at index 0.
     */
    private void showIconSizeDialog() {
        int defaultIndex = 0;
        for(int i=0; i<iconSizeValues.length; i++) {
            if(iconSize == iconSizeValues[i]) {
                defaultIndex = i;
                break;
            }
        }
        SingleSelectActivity.start(this, getString(R.string.setting_icon_size),
                null, iconSizeLabels, defaultIndex, iconSizeListener);
    }

    private void showTextSizeDialog() {
        int defaultIndex = 0;
        for(int i=0; i<iconSizeValues.length; i++) {
            if(textSize == iconSizeValues[i]) {
                defaultIndex = i;
                break;
            }
        }
        SingleSelectActivity.start(this, getString(R.string.setting_label_size),
                null, iconSizeLabels, defaultIndex, textSizeListener);
    }

    /**
     * Uses the subtitle variant so adDescriptions appear under the labels; the null second entry
     * gives that option no subtitle.
     */
    private void showAdDialog() {
        int defaultIndex = 0;
        for(int i=0; i<adValues.length; i++) {
            if(adSetting == adValues[i]) {
                defaultIndex = i;
                break;
            }
        }
        SingleSelectActivity.startWithSubtitles(this, getString(R.string.setting_ad),
                null, adLabels, adDescriptions, defaultIndex, adListener);
    }

    /**
     * No search is needed, since effectsIndex is already a position in TransitionEffect's name and
     * icon arrays.
     */
    private void showEffectsDialog() {
        SingleSelectActivity.startWithIntValues(this, getString(R.string.setting_effects),
                null, TransitionEffect.getNames(), TransitionEffect.getIcons(),effectsIndex, effectsListener);
    }

    /**
     * The description is the hint label followed by the hint text in double quotes, e.g. label X
     * and hint Y give X"Y".
     */
    private void showTouch3dHintDialog() {
        int defaultIndex = touch3dHintIndex;
        String label = new StringBuilder(getString(R.string.touch3d_hint_label))
                .append("\"").append(getString(R.string.change_app_position_hint))
                .append("\"").toString();
        SingleSelectActivity.start(this, getString(R.string.touch3d_hint),
                label, touch3dLabels, defaultIndex, touch3dListener);
    }

    @Override
    public void onClick(View v) {
        // Every branch except back reports a statistic event before acting.
        int id = v.getId();

        if(id == R.id.back_btn) {
            finish();
        }else if(id == R.id.icon_pack_row) {
            StatisticHelper.reportEvent("SETTING_ICON_STYLE");
            showThemeDialog();
        }else if(id == R.id.icon_size) {
            StatisticHelper.reportEvent("SETTING_ICON_SIZE");
            showIconSizeDialog();
        }else if(id == R.id.text_size) {
            StatisticHelper.reportEvent("SETTING_TEXT_SIZE");
            showTextSizeDialog();
        }else if(id == R.id.text_color) {
            StatisticHelper.reportEvent("SETTING_TEXT_COLOR");
            showTextColorDialog();
        }else if(id == R.id.wallpaper) {
            StatisticHelper.reportEvent("WALLPAPER_CLICK");
            startActivity(new Intent(this, WallpaperSettingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }else if(id == R.id.page_app_row) {
            StatisticHelper.reportEvent("SETTING_PAGE_APP_ROW");
            showPageAppRowDialog();
        }else if(id == R.id.page_app_column) {
            StatisticHelper.reportEvent("SETTING_PAGE_APP_COLUMN");
            showPageAppColumnDialog();
        }else if(id == R.id.dock_app_column) {
            StatisticHelper.reportEvent("SETTING_DOCK_APP_COLUMN");
            showDockAppColumnDialog();
        }else if(id == R.id.smart_boost) {
            StatisticHelper.reportEvent("SETTING_SMART_BOOST");
            showSmartBoostDialog();
        }else if(id == R.id.ad_settings) {
            StatisticHelper.reportEvent("SETTING_AD");
            showAdDialog();
        }else if(id == R.id.touch3d_hint) {
            StatisticHelper.reportEvent("3D_TOUCH_HINT");
            showTouch3dHintDialog();
        }else if(id == R.id.effects) {
            StatisticHelper.reportEvent("SETTING_EFFECTS");
            showEffectsDialog();
        }else if(id == R.id.rate_us) {
            StatisticHelper.reportEvent("SETTING_RATE");
            rateApp();
        }else if(id == R.id.check_update) {
            StatisticHelper.reportEvent("SETTING_CHECK_UPDATE");
            UpdateChecker.getInstance().checkUpdate(this, updateListener);
        }else if(id == R.id.reboot_launcher) {
            StatisticHelper.reportEvent("SETTING_RESTART_LAUNCHER");
            // Asks the launcher to reset through a broadcast, then closes this screen.
            Intent i = new Intent(Launcher.ACTION_RESET);
            sendBroadcast(i);
            finish();
        }else if(id == R.id.hidden_apps) {
            StatisticHelper.reportEvent("SETTING_HIDDEN_APPS");
            startActivity(new Intent(this, HiddenAppsActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }else if(id == R.id.notification_setting) {
            StatisticHelper.reportEvent("SETTING_NOTIFICATION");
            startActivity(new Intent(this, NotificationSettingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is set.
        super.onCreate(savedInstanceState);
        LexSdk.init(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preference_activity);

        // The labels are filled here, before any click can open a dialog that shows them.
        textColorLabels[0] = getString(R.string.setting_text_color_white);
        textColorLabels[1] = getString(R.string.setting_text_color_black);

        touch3dLabels[0] = getString(R.string.touch3d_hint_on);
        touch3dLabels[1] = getString(R.string.touch3d_hint_off);

        smartBoostLabels[0] = getString(R.string.smart_boost_never);
        smartBoostLabels[1] = getString(R.string.smart_boost_60);
        smartBoostLabels[2] = getString(R.string.smart_boost_70);
        smartBoostLabels[3] = getString(R.string.smart_boost_80);
        smartBoostLabels[4] = getString(R.string.smart_boost_90);
        smartBoostLabels[5] = getString(R.string.smart_boost_allways);

        adLabels[0] = getString(R.string.setting_ad_1);
        adLabels[1] = getString(R.string.setting_ad_2);

        adDescriptions[0] = getString(R.string.setting_ad_1_description);
        adDescriptions[1] = null;
        // bindViews comes before loadThemes, which sets the visibility of iconStyleRow assigned in
        // bindViews.
        bindViews();
        loadThemes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
        // Removes any guide left from openHomeSettings once this screen is visible again.
        GuidingOverlay.hide();
        // The loaders below read into the fields that the dialogs later use for preselection, so a
        // value changed in a dialog shows up here on the next resume.
        updateSetHomeState();
        hideNotificationSettingOnOldApi();
        loadTextColor();
        loadThemeValue();
        loadIconSize();
        loadTextSize();
        loadSmartBoost();
        loadAdSetting();
        loadPageAppRow();
        loadPageAppColumn();
        loadDockAppColumn();
        loadEffectsValue();
        loadTouch3dHint();
    }

    /**
     * Field initializers run in declaration order while the object is constructed, so these
     * listeners exist before onCreate even though they are declared below the methods; each one
     * holds this activity.
     */
    OnOptionSelectedListener pageAppRowListener = new PageAppRowSelectListener(this);

    OnOptionSelectedListener pageAppColumnListener = new PageAppColumnSelectListener(this);

    OnOptionSelectedListener dockAppColumnListener = new DockAppColumnSelectListener(this);

    OnOptionSelectedListener smartBoostListener = new SmartBoostSelectListener(this);

    OnOptionSelectedListener textColorListener = new TextColorSelectListener(this);

    OnOptionSelectedListener themeListener = new IconStyleSelectListener(this);

    OnOptionSelectedListener iconSizeListener = new IconSizeSelectListener(this);

    OnOptionSelectedListener effectsListener = new EffectSelectListener(this);

    OnOptionSelectedListener touch3dListener = new Touch3dHintSelectListener(this);

    OnOptionSelectedListener adListener = new AdSettingSelectListener(this);

    OnOptionSelectedListener textSizeListener = new TextSizeSelectListener(this);

}
