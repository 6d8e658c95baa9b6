/*
 * Catalog of transition effects: integer codes index parallel arrays of icon drawables and display
 * names, and the saved choice is read from preferences. loadNames replaces the default names with
 * localized strings and needs the application instance, so it runs from
 * LaucherApplication.onCreate after the singleton is set.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import android.content.Context;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;

public class TransitionEffect {

    public static int EFFECT_DEFAULT = 0;
    public static int EFFECT_ROTATE = 1;
    public static int EFFECT_SCALE = 2;
    public static int EFFECT_WINDMILL = 3;
    public static int EFFECT_PUSH = 4;
    public static int EFFECT_CUBE = 5;
    /**
     * Number of effects; codes 0 to 5 index both EFFECT_ICONS and effectNames, so a new effect
     * needs an entry in each array at its code.
     */
    public static int EFFECT_COUNT = 6;

    private static int[] EFFECT_ICONS =
            {
                    R.drawable.ic_effect_default,
                    R.drawable.ic_effect_rotate,
                    R.drawable.ic_effect_scale,
                    R.drawable.ic_effect_windmill,
                    R.drawable.ic_effect_push,
                    R.drawable.ic_effect_cube
            };

    public static String NAME_DEFAULT = "default";
    public static String NAME_ROTATE = "rotate";
    public static String NAME_SCALE = "scale";
    public static String NAME_WINDMILL = "windmill";
    public static String NAME_PUSH = "push";
    public static String NAME_CUBE = "cube";

    private static String[] effectNames =
            {
                    NAME_DEFAULT,
                    NAME_ROTATE,
                    NAME_SCALE,
                    NAME_WINDMILL,
                    NAME_PUSH,
                    NAME_CUBE,
            };

    public static int getSavedEffect(Context context) {
        // Falls back to EFFECT_DEFAULT when no effect has been saved.
        return PreferenceStore.getInt(context, PrefKeys.TRANSITION_EFFECT, EFFECT_DEFAULT);
    }

    /**
     * Codes at or past the array length fall back to the default name, so 6 gives NAME_DEFAULT;
     * negative codes are not checked and throw ArrayIndexOutOfBoundsException.
     */
    public static String nameOf(int effect) {
        return effect >= effectNames.length
                ? NAME_DEFAULT : effectNames[effect];
    }

    public static void loadNames() {
        Context context = LaucherApplication.getInstance();

        NAME_DEFAULT = context.getString(R.string.effects_default);
        NAME_ROTATE = context.getString(R.string.effects_rotate);
        NAME_SCALE = context.getString(R.string.effects_scale);
        NAME_WINDMILL = context.getString(R.string.effects_windmill);
        NAME_PUSH = context.getString(R.string.effects_push);
        NAME_CUBE = context.getString(R.string.effects_cube);

        // The array still holds the old String references, so each slot is rewritten here;
        // reassigning the NAME_ fields alone would leave it unchanged.
        effectNames[0] = NAME_DEFAULT;
        effectNames[1] = NAME_ROTATE;
        effectNames[2] = NAME_SCALE;
        effectNames[3] = NAME_WINDMILL;
        effectNames[4] = NAME_PUSH;
        effectNames[5] = NAME_CUBE;
    }

    /**
     * Returns the internal array itself, so a caller's change is seen by every later reader;
     * getNames works the same way.
     */
    public static int[] getIcons() {
        return EFFECT_ICONS;
    }

    public static String[] getNames() {
        return effectNames;
    }
}
