/*
 * Builds a horizontal, centred row of round dots, one per page, after an optional inflated icon.
 * The dot at the focus index is opaque white and the others are translucent white. setPages clears
 * and rebuilds every child on each call, so it is called again whenever the page count or the
 * focus changes.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

/**
 * A dot per page, the focused one marked, after an optional glyph on the left.
 */
public class PageIndicator extends LinearLayout {
    private View leftIcon;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setLeftIcon(int layoutId) {
        leftIcon = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(leftIcon, 0);
    }

    public void setPages(int count, int focus) {
        removeAllViews();
        if (leftIcon != null) {
            addView(leftIcon);
        }
        // The dot diameter is a ninetieth of the screen width, with a floor of 6 px. For example,
        // a 1080 px screen gives 12 px dots with 6 px on each side, so dot centres sit 24 px
        // apart, while a 360 px screen gives 4 px, which is raised to 6.
        int size = Math.max(6, ScreenUtils.getScreenWidth() / 90);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // A focus index outside 0..count-1 leaves every dot translucent, and a count of 0
            // leaves only the icon.
            shape.setColor(i == focus ? Color.WHITE : Color.argb(110, 255, 255, 255));
            dot.setBackground(shape);
            dot.setSelected(i == focus);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
