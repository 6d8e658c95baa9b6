package theme.launcher.iphonelauncher.alauncher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the two text rows and the icon of one list row so each view is looked up once.
 */
class IconTextHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    
    
    public IconTextHolder(View view) {
		title = (TextView) view.findViewById(android.R.id.text1);
		subtitle = (TextView) view.findViewById(android.R.id.text2);
		icon = (ImageView) view.findViewById(android.R.id.icon);
    }
}
