package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

/**
 * Holds and draws the dragged cell, moves it with the finger, and animates the drop into the
 * target rect; the WorkSpace then places the cell.
 */
public class DragingLayer extends View {
    WorkSpace workspace;
    ItemCell dragItem;
    boolean scrollingBack;
    Scroller scroller;
    Handler handler = new DragingLayerHandler(this);
    private Rect dropFrom;
    private Rect dropTo;

    public DragingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new QuartOutInterpolator());
    }

    public void setWorkspace(WorkSpace workspace) {
        this.workspace = workspace;
    }

    public void setDragItem(ItemCell item) {
        dragItem = item;
        scrollingBack = false;
        invalidate();
    }

    public void moveBy(int dx, int dy) {
        if (dragItem != null) {
            dragItem.getCellRect().offset(dx, dy);
            invalidate();
        }
    }

    public boolean isAnimating() {
        return scrollingBack;
    }

    public boolean isActive() {
        return dragItem != null;
    }

    /**
     * Slides the cell into the target, or back where it is without one, then ends the drop.
     */
    public void animateDrop(Rect target, boolean moved) {
        if (dragItem == null) {
            return;
        }
        dropFrom = new Rect(dragItem.getCellRect());
        dropTo = target == null ? new Rect(dropFrom) : target;
        scroller.startScroll(0, 0, 1000, 0, moved ? 250 : 100);
        scrollingBack = true;
        handler.sendEmptyMessage(3);
    }

    /**
     * progress runs from 0 at the start of the drop to 1000 at the target.
     */
    void moveDragItem(int progress) {
        Rect rect = dragItem.getCellRect();
        rect.left = dropFrom.left + (dropTo.left - dropFrom.left) * progress / 1000;
        rect.top = dropFrom.top + (dropTo.top - dropFrom.top) * progress / 1000;
        rect.right = rect.left + dropFrom.width();
        rect.bottom = rect.top + dropFrom.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragItem != null) {
            if (dragItem.isSelectable()) {
                dragItem.drawNormal(canvas, dragItem.getCellRect());
            } else {
                dragItem.drawEnlarged(canvas, dragItem.getCellRect());
            }
        }
    }
}
