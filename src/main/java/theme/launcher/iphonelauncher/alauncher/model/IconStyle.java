package theme.launcher.iphonelauncher.alauncher.model;

/**
 * An icon theme found in the theme folder: its key is the folder's name.
 */
public class IconStyle {
    public String key;
    public String name;

    public IconStyle(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
