/*
 * Holds one entry of the resolver list: the ResolveInfo it came from, its label and non-localized
 * label, and the intent to launch. The icon stays null until ResolveLoadTask fills it.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolveItem {
    final ResolverActivity host;
    Drawable icon;
    Intent intent;
    CharSequence label;
    ResolveInfo info;
    CharSequence nonLocalizedLabel;
    ResolveItem(ResolverActivity host, ResolveInfo info, CharSequence label, CharSequence nonLocalizedLabel, Intent intent) {
        this.host = host;
        this.info = info;
        this.label = label;
        this.nonLocalizedLabel = nonLocalizedLabel;
        this.intent = intent;
    }
}
