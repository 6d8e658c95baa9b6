package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * The dock: a one-row page at index -2. Its hit tests take the bar's own origin.
 */
public class BottomBar extends AppPage {

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int findVacantPosition(int x, int y, int offsetX, int offsetY) {
        return findPosition(x - offsetX, y - offsetY);
    }

    public ItemCell findHoverItem(int x, int y, int offsetX, int offsetY) {
        return getItemAt(x - offsetX, y - offsetY);
    }

    public ItemCell findItemAt(int x, int y, int offsetX, int offsetY) {
        return getItemAt(x - offsetX, y - offsetY);
    }

    /**
     * The vacant slot in drag-layer coordinates, or null.
     */
    public Rect getVacantRect() {
        if (vacantPos == -1) {
            return null;
        }
        Rect rect = getCellRect(vacantPos);
        rect.offset(getLeft(), getTop());
        return rect;
    }
}
