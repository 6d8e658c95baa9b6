/*
 * Lays out its AppPage children side by side at the container's full size, and changes page by
 * scrolling horizontally, so page i starts at x = i × width. A finger drag moves the scroll
 * directly; on release, snapToPage hands the remaining distance to a Scroller that computeScroll
 * steps each frame. Every scroll change applies the saved transition effect to each page through
 * its view transforms. The hit-test methods convert parent coordinates into the focused page's
 * coordinates and look only at that page. Calls for shaking, padding, refresh and removal are
 * forwarded to each child.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.alauncher.model.TransitionEffect;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

/**
 * The pages side by side; it scrolls its content to the focused page, with the transition effect
 * chosen in settings. Hit tests take the origin of the container's parent.
 */
public class PageContainer extends ViewGroup {
    private final Scroller scroller;
    /**
     * Set as soon as a snap starts, not when the scroll reaches the page.
     */
    private int focusIndex;
    private PageIndicator indicator;
    PageCallback workspace;
    int rows;
    int columns;
    /**
     * While true, horizontal drags are not intercepted, so the pages do not scroll by finger in
     * edit mode.
     */
    boolean shaking;
    boolean folderMode;
    /**
     * When set, dispatchDraw paints a backdrop under the visible page before the pages are drawn.
     */
    boolean needBg;
    Bitmap blurBg;
    /**
     * Stored so that pages added later get the same padding.
     */
    int pagePaddingTop;
    int pagePaddingBottom;
    private boolean touchScrolling;
    private float downX;
    /**
     * Scroll position at DOWN; drag moves are applied relative to it.
     */
    private int downScrollX;
    private VelocityTracker velocityTracker;

    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new QuartOutInterpolator());
        // ViewGroups skip their own drawing by default; this turns it on.
        setWillNotDraw(false);
    }

    public void setWorkspace(PageCallback callback) {
        workspace = callback;
        // Reaches only the pages present now. addPage does not set the callback, so pages added
        // later need it set separately.
        for (int i = 0; i < getTotalPages(); i++) {
            getPage(i).setWorkspace(callback);
        }
    }

    public void setIndicator(PageIndicator indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void addPage(AppPage page) {
        // A new page takes the current padding and shake state before it is added, and the
        // indicator then counts it.
        page.setPagePadding(pagePaddingTop, pagePaddingBottom);
        page.setShakingMode(shaking);
        addView(page);
        updateIndicator();
    }

    public AppPage getPage(int index) {
        // An index out of range returns null instead of throwing.
        return index >= 0 && index < getChildCount() ? (AppPage) getChildAt(index) : null;
    }

    public int getTotalPages() {
        return getChildCount();
    }

    public void removeAllPages() {
        removeAllViews();
        // Resets the focus and scroll to the first page, so pages added next start from the left.
        focusIndex = 0;
        scrollTo(0, 0);
        updateIndicator();
    }

    public void removeAllItems() {
        for (int i = 0; i < getTotalPages(); i++) {
            getPage(i).removeAllItems();
        }
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    public AppPage getFocusPage() {
        // Clamped because focusIndex can outlast removed pages. With no pages the index becomes -1
        // and the result is null.
        return getPage(Math.min(focusIndex, getTotalPages() - 1));
    }

    public boolean isScrolling() {
        // True during a finger drag and while a snap animation runs.
        return touchScrolling || !scroller.isFinished();
    }

    public void snapToPage(int index, boolean animate) {
        // Example: with 3 pages, width 1080 and scrollX 1200, snapToPage(5) clamps to 2, delta is
        // 2160 - 1200 = 960, and the animation lasts min(600, 1160) = 600 ms.
        index = Math.max(0, Math.min(index, getTotalPages() - 1));
        focusIndex = index;
        int delta = index * getWidth() - getScrollX();
        if (animate) {
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) + 200));
        } else {
            // Stopping the running snap keeps computeScroll from moving the scroll again after the
            // jump.
            scroller.abortAnimation();
            scrollTo(index * getWidth(), 0);
        }
        updateIndicator();
        invalidate();
    }

    public void scrollToPrevPage() {
        snapToPage(focusIndex - 1, true);
    }

    public void scrollToNextPage() {
        snapToPage(focusIndex + 1, true);
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setPages(getTotalPages(), focusIndex);
        }
    }

    /**
     * The point in the focused page's coordinates.
     */
    private int localX(int x, int offsetX) {
        AppPage page = getFocusPage();
        // Removing the parent offset and the container's left gives container coordinates; adding
        // the scroll and removing the page's left gives page coordinates. Example: on page 1 with
        // width 1080, scrollX 1080 and no offsets, x 300 gives 300 + 1080 - 1080 = 300.
        return x - offsetX - getLeft() + getScrollX() - (page == null ? 0 : page.getLeft());
    }

    private int localY(int y, int offsetY) {
        // No page top is subtracted because onLayout puts every page at top 0.
        return y - offsetY - getTop();
    }

    public ItemCell findItemAt(int x, int y, int offsetX, int offsetY) {
        AppPage page = getFocusPage();
        return page == null ? null : page.getItemAt(localX(x, offsetX), localY(y, offsetY));
    }

    public int findItemPosition(int x, int y, int offsetX, int offsetY) {
        AppPage page = getFocusPage();
        return page == null ? -1 : page.findPosition(localX(x, offsetX), localY(y, offsetY));
    }

    public int findVacantPosition(int x, int y, int offsetX, int offsetY) {
        return findItemPosition(x, y, offsetX, offsetY);
    }

    /**
     * The cell whose icon lies under the point, or null.
     */
    public ItemCell findHoverItem(int x, int y, int offsetX, int offsetY) {
        ItemCell cell = findItemAt(x, y, offsetX, offsetY);
        // The slot match is narrowed by the cell's hit rect, tested in the same page coordinates.
        return cell != null && cell.getHitRect().contains(localX(x, offsetX), localY(y, offsetY)) ? cell : null;
    }

    private Rect toParent(Rect rect) {
        AppPage page = getFocusPage();
        // The reverse of localX and localY, from page to parent coordinates; a focused page must
        // exist, or this throws.
        rect.offset(getLeft() + page.getLeft() - getScrollX(), getTop() + page.getTop());
        return rect;
    }

    /**
     * The vacant slot of the focused page in the parent's coordinates, or null.
     */
    public Rect getVacantRect() {
        AppPage page = getFocusPage();
        return page == null || page.vacantPos == -1 ? null : toParent(page.getCellRect(page.vacantPos));
    }

    public Rect getLastCellRect() {
        AppPage page = getFocusPage();
        // Walks back to the last occupied slot, so slots A,B,null,null give 1, and an empty page
        // stops at 0. The rect stays in page coordinates, unlike getVacantRect.
        int last = page.slots.size() - 1;
        while (last > 0 && page.slots.get(last) == null) {
            last--;
        }
        return page.getCellRect(last);
    }

    public int getInsertablePosition() {
        AppPage page = getFocusPage();
        return page == null ? -1 : page.getInsertablePosition();
    }

    /**
     * Pages come in order, and each page's cells in slot order.
     */
    public ArrayList<ItemCell> getItemList() {
        ArrayList<ItemCell> cells = new ArrayList<ItemCell>();
        for (int i = 0; i < getTotalPages(); i++) {
            cells.addAll(getPage(i).getItemList());
        }
        return cells;
    }

    public int getItemCount() {
        return getItemList().size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public ItemCell getFirstItem() {
        ArrayList<ItemCell> cells = getItemList();
        return cells.isEmpty() ? null : cells.get(0);
    }

    public void removePackage(String packageName) {
        for (int i = 0; i < getTotalPages(); i++) {
            getPage(i).removePackage(packageName);
        }
    }

    public void completePages() {
        updateIndicator();
        refreshPages();
    }

    public void refreshPages() {
        for (int i = 0; i < getTotalPages(); i++) {
            getPage(i).invalidate();
        }
        invalidate();
    }

    public void relayoutPages() {
        // requestLayout re-measures and re-positions the pages, and the invalidations redraw their
        // contents.
        requestLayout();
        refreshPages();
    }

    public void refresh() {
        refreshPages();
    }

    public void setShakingMode(boolean shaking) {
        this.shaking = shaking;
        for (int i = 0; i < getTotalPages(); i++) {
            getPage(i).setShakingMode(shaking);
        }
    }

    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    public void setNeedBg(boolean needBg) {
        this.needBg = needBg;
    }

    public void setBlurBg(Bitmap bitmap) {
        blurBg = bitmap;
        invalidate();
    }

    /**
     * Only top and bottom are kept and passed on; left and right are not used.
     */
    public void setPagePadding(int left, int top, int right, int bottom) {
        pagePaddingTop = top;
        pagePaddingBottom = bottom;
        for (int i = 0; i < getTotalPages(); i++) {
            getPage(i).setPagePadding(top, bottom);
        }
    }

    /**
     * The wobble tick of edit mode.
     */
    public void autoScroll() {
        AppPage page = getFocusPage();
        if (page != null) {
            page.autoScroll();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each page is measured exactly to the container's size, so a page fills one screen of the
        // container.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans x from i × width to (i + 1) × width, which the scroll targets in
            // snapToPage rely on.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // After a size change with no snap running, the scroll is re-aligned to the focused page
        // at the new width.
        if (changed && scroller.isFinished()) {
            scrollTo(focusIndex * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Called each frame; the invalidate keeps frames coming until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll step, whether from a drag or the animation, applies the effect again.
        applyEffect();
    }

    /**
     * Turns each page by its distance from the visible position, as the chosen effect says.
     */
    private void applyEffect() {
        int width = getWidth();
        // The saved effect is read on every call, so a change in settings shows on the next
        // scroll.
        int effect = TransitionEffect.getSavedEffect(getContext());
        for (int i = 0; i < getChildCount() && width > 0; i++) {
            View page = getChildAt(i);
            // offset is the page's distance from the visible position in page widths, clamped to
            // -1..1: 0 when the page is shown, negative for pages to the right, positive for pages
            // to the left. Example: width 1080, scrollX 540 and page 1 give -0.5.
            float offset = Math.max(-1f, Math.min(1f, (getScrollX() - i * width) / (float) width));
            float fraction = Math.abs(offset);
            page.setPivotX(width / 2f);
            page.setPivotY(page.getHeight() / 2f);
            // Every transform is reset first, so switching effects leaves no rotation, scale,
            // shift or fade behind.
            page.setRotation(0);
            page.setRotationY(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setTranslationX(0);
            page.setAlpha(1);
            if (effect == TransitionEffect.EFFECT_ROTATE) {
                page.setPivotY(page.getHeight());
                // Pivots on the bottom centre; an offset of -0.5 turns the page 15 degrees.
                page.setRotation(-offset * 30);
            } else if (effect == TransitionEffect.EFFECT_SCALE) {
                // Shrinks to 60% at one full page away.
                page.setScaleX(1 - fraction * 0.4f);
                page.setScaleY(1 - fraction * 0.4f);
            } else if (effect == TransitionEffect.EFFECT_WINDMILL) {
                // A pivot twice the page height down swings the page along a wide arc.
                page.setPivotY(page.getHeight() * 2f);
                page.setRotation(-offset * 45);
            } else if (effect == TransitionEffect.EFFECT_PUSH) {
                // Shifts by half the offset in pixels and fades out fully at one page away.
                page.setTranslationX(offset * width / 2);
                page.setAlpha(1 - fraction);
            } else if (effect == TransitionEffect.EFFECT_CUBE) {
                // Hinges each page on the edge it shares with the visible page and turns it up to
                // 90 degrees.
                page.setPivotX(offset > 0 ? width : 0);
                page.setRotationY(-offset * 90);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (needBg) {
            // The bounds follow the scroll, so the backdrop stays under the visible page. The
            // blurred bitmap is stretched into them; without it, a partly transparent light grey
            // rounded rect is drawn.
            RectF bounds = new RectF(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
            if (blurBg != null) {
                canvas.drawBitmap(blurBg, null, bounds, null);
            } else {
                Paint paint = new Paint();
                paint.setARGB(200, 230, 230, 230);
                canvas.drawRoundRect(bounds, ScreenUtils.getFolderCornerRadius(), ScreenUtils.getFolderCornerRadius(), paint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                touchScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the movement passes touch slop, and only when not shaking, the container
                // takes the gesture and onTouchEvent receives the later events.
                if (Math.abs(event.getX() - downX) > ScreenUtils.getTouchSlop() && !shaking) {
                    touchScrolling = true;
                    velocityTracker = VelocityTracker.obtain();
                }
                break;
            default:
                break;
        }
        return touchScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll moves opposite to the finger's travel since DOWN, clamped between the
                // first and last page.
                int x = downScrollX - (int) (event.getX() - downX);
                scrollTo(Math.max(0, Math.min(x, (getTotalPages() - 1) * getWidth())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchScrolling = false;
                float dx = event.getX() - downX;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling faster than 500 px/s replaces the distance with the velocity; only
                    // its sign and size are used below.
                    if (Math.abs(velocityTracker.getXVelocity()) > 500) {
                        dx = velocityTracker.getXVelocity();
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // The nearest page is chosen by adding half a width before dividing. Example:
                // width 1080 and scrollX 1700 give 2240 / 1080 = 2.
                int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
                // A drag over a quarter width, or over 500, moves one page from focusIndex: the
                // next page for leftward movement (dx < 0), the previous one otherwise. snapToPage
                // clamps the result.
                if (Math.abs(dx) > getWidth() / 4f || Math.abs(dx) > 500) {
                    page = dx < 0 ? focusIndex + 1 : focusIndex - 1;
                }
                snapToPage(page, true);
                return true;
            default:
                return true;
        }
    }
}
