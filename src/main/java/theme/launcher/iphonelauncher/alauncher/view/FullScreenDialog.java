/*
 * Dialog whose window matches the host activity's content area, with translucent status and
 * navigation bars on KitKat and later. The context must be an Activity or the cast throws. The
 * size is read once at construction, and a content view that has not yet been laid out reports 0 ×
 * 0.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class FullScreenDialog extends Dialog
{
    public FullScreenDialog(Context context, View contentView, int themeResId)
    {
        super(context, themeResId);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
  
        // Use Activity.
        Activity a = (Activity) context;
        View v = a.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        layoutParams.height = v.getHeight();
        layoutParams.width = v.getWidth();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        
        this.getWindow().setAttributes(layoutParams);
    }
}
